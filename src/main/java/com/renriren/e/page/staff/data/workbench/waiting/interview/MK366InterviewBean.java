/*
 * One revisit reminder row, held in seven text fields that are read through getters and filled by
 * reflection. revisitDay and followUpStatus are kept as raw strings, so dates are not parsed and
 * statuses are not mapped to labels here. The getter getPhoneNumer keeps the field's spelling.
 */
package com.renriren.e.page.staff.data.workbench.waiting.interview;

/**
 * 待我处理-回访提醒
 */
public class MK366InterviewBean {
    private String studentName;//学生姓名
    private String revisitDay;//回访日期
    private String followUpStatus;//跟进状态
    private String campusName;//校区
    private String phoneNumer;//手机号
    private String userName;//负责人
    private String parentName;//家长姓名

    public String getStudentName() {
        return studentName;
    }

    public String getRevisitDay() {
        return revisitDay;
    }

    public String getFollowUpStatus() {
        return followUpStatus;
    }

    public String getCampusName() {
        return campusName;
    }

    public String getPhoneNumer() {
        return phoneNumer;
    }

    public String getUserName() {
        return userName;
    }

    public String getParentName() {
        return parentName;
    }
}
