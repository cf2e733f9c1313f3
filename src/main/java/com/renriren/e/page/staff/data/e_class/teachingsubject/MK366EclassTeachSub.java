/*
 * Pairs courseId with courseName; the id field is named courseId rather than id, unlike the other
 * id-and-name beans here.
 */
package com.renriren.e.page.staff.data.e_class.teachingsubject;

/**
 * 老师所教科目
 */
public class MK366EclassTeachSub {
    private String courseId;
    private String courseName;

    public String getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }
}
