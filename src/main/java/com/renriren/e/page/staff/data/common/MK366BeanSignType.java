/*
 * Pairs a string id with signingTypeName; there are getters only and no setters.
 */
package com.renriren.e.page.staff.data.common;

/**
 * 签单类型
 */
public class MK366BeanSignType {
    private String id;
    private String signingTypeName;

    public String getId() {
        return id;
    }

    public String getSigningTypeName() {
        return signingTypeName;
    }
}
