/*
 * Pairs a string id with roleName; the fields have getters only and nothing here assigns them.
 */
package com.renriren.e.page.staff.data.common;

/**
 * 岗位
 */
public class MK366BeanRole {
    private String id;
    private String roleName;

    public String getId() {
        return id;
    }

    public String getRoleName() {
        return roleName;
    }
}
