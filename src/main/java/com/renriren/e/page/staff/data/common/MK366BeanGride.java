/*
 * Pairs a string id with gradeName; there are only getters, and nothing here assigns the fields.
 */
package com.renriren.e.page.staff.data.common;

/**
 * 年级
 */
public class MK366BeanGride {
    private String id;
    private String gradeName;

    public String getId() {
        return id;
    }

    public String getGradeName() {
        return gradeName;
    }
}
