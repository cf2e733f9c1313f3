/*
 * Wraps a code, a message and a list of MK366BeanOldStu entries. getData returns null when no list
 * was filled.
 */
package com.renriren.e.page.staff.data.student;

import java.util.List;

public class MK366BeanOldStuJson {
    private String code;
    private String message;
    private List<MK366BeanOldStu> data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<MK366BeanOldStu> getData() {
        return data;
    }
}
