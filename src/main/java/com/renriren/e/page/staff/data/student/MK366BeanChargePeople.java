/*
 * Holds a user id and a userCampus string. It is Serializable and has no setters.
 */
package com.renriren.e.page.staff.data.student;

import java.io.Serializable;

/**
 * 某岗位的用户
 */
public class MK366BeanChargePeople implements Serializable {
    private String id;
    private String userCampus;

    public String getId() {
        return id;
    }

    public String getUserCampus() {
        return userCampus;
    }
}
