/*
 * Holds a signed-in parent's id, name and login phone as read-only strings. Any field that is not
 * filled reads as null.
 */
package com.renriren.e.page.staff.data.login;

/**
 * 登录的家长
 */
public class MK366UserParent {
    private String id;
    private String parentName;
    private String loginPhone;

    public String getId() {
        return id;
    }

    public String getParentName() {
        return parentName;
    }

    public String getLoginPhone() {
        return loginPhone;
    }
}
