/*
 * Holds an id and a contract number for one selectable item. It is Serializable, and both fields
 * are read-only strings.
 */
package com.renriren.e.page.staff.data.other;

import java.io.Serializable;

/**
 * 合同、收据的下拉项
 */
public class MK366BeanCommon_ht implements Serializable {
    private String id;
    private String contractNumber;

    public String getId() {
        return id;
    }

    public String getContractNumber() {
        return contractNumber;
    }
}
