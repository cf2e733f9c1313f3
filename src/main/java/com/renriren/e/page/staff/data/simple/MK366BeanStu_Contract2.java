/*
 * Holds a contract's id and number as read-only strings. It is Serializable, and all its state is
 * these two strings.
 */
package com.renriren.e.page.staff.data.simple;

import java.io.Serializable;

/**
 * 咨询师名下的合同
 */
public class MK366BeanStu_Contract2 implements Serializable {
    private String id;
    private String contractNumber;

    public String getId() {
        return id;
    }

    public String getContractNumber() {
        return contractNumber;
    }
}
