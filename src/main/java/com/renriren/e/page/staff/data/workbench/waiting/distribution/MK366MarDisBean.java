/*
 * One market resource waiting to be assigned, held in six text fields that are filled by
 * reflection and read through getters. sex is stored as the text received, with no mapping to a
 * label here, and id identifies the resource itself.
 */
package com.renriren.e.page.staff.data.workbench.waiting.distribution;

/**
 * 管理层待办-市场资源分配
 */
public class MK366MarDisBean {
    private String id;//资源id
    private String studentName;//学生姓名
    private String sex;//性别
    private String schoolName;//学校
    private String campusName;//校区
    private String infoSourcesName;//信息来源

    public String getId() {
        return id;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getSex() {
        return sex;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getCampusName() {
        return campusName;
    }

    public String getInfoSourcesName() {
        return infoSourcesName;
    }
}
