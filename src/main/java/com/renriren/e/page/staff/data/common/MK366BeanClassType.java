/*
 * Pairs a string id with its classtype label; both fields have getters only.
 */
package com.renriren.e.page.staff.data.common;

/**
 * 课时性质
 */
public class MK366BeanClassType {
    private String id;
    private String classtype;

    public String getId() {
        return id;
    }

    public String getClasstype() {
        return classtype;
    }
}
