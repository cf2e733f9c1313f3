/*
 * Pairs a student id with a student name. It is Serializable and read-only.
 */
package com.renriren.e.page.staff.data.student;

import java.io.Serializable;

/**
 * 按关键字查到的学员
 */
public class MK366InterStudent implements Serializable {
    private String id;
    private String studentName;

    public String getId() {
        return id;
    }

    public String getStudentName() {
        return studentName;
    }
}
