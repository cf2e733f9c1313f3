/*
 * Carries a string id and userName with getters only; unlike MK366EclassSchool, it is not
 * Serializable.
 */
package com.renriren.e.page.staff.data.e_class.teachingsubject;

/**
 * 班主任、授课老师
 */
public class MK366EclassHeadTeacherSub {
    private String id;
    private String userName;

    public String getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }
}
