/*
 * Holds three display strings for one matched student: name, consultant and campus. No ids are
 * kept, so these values cannot be used to look the student up again.
 */
package com.renriren.e.page.staff.data.marketreceipt;

import java.io.Serializable;

/**
 * 重复报名的学生
 */
public class MK366StudentRepeatRole implements Serializable {
    private String studentName;//学生姓名
    private String consultantName;//咨询师
    private String campusName;//校区

    public String getStudentName() {
        return studentName;
    }

    public String getConsultantName() {
        return consultantName;
    }

    public String getCampusName() {
        return campusName;
    }
}
