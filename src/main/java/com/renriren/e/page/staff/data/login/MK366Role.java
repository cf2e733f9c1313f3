/*
 * Holds a role's id and role name as read-only strings.
 */
package com.renriren.e.page.staff.data.login;

/**
 * 员工的角色
 */
public class MK366Role {
    private String id;
    private String roleName;

    public String getId() {
        return id;
    }

    public String getRoleName() {
        return roleName;
    }
}
