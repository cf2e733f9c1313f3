/*
 * Pairs a user id with a user name as read-only strings.
 */
package com.renriren.e.page.staff.data.student;

/**
 * 发起人
 */
public class MK366BeanInitiator {
    private String id;
    private String userName;

    public String getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }
}
