/*
 * Carries a code, a message and a list of MK366BeanSelectCourse entries. getData returns null if
 * nothing was filled.
 */
package com.renriren.e.page.staff.data.student.bean;

import java.util.List;

public class MK366BeanSelectCourseJson {
    private String code;
    private String message;
    private List<MK366BeanSelectCourse> data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<MK366BeanSelectCourse> getData() {
        return data;
    }
}
