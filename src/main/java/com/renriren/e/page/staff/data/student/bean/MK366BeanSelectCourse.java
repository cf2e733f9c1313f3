/*
 * Pairs a course id with a course name as read-only strings.
 */
package com.renriren.e.page.staff.data.student.bean;

/**
 * 课程
 */
public class MK366BeanSelectCourse {
    private String id;
    private String courseName;

    public String getId() {
        return id;
    }

    public String getCourseName() {
        return courseName;
    }
}
