/*
 * Holds one student's profile as read-only strings: ids, name, sex, campus, parent, three phone
 * fields, school, birth date, consulted course, follow-up status, a count field and creation time.
 * It is Serializable, and every field is a String.
 */
package com.renriren.e.page.staff.data.student;

import java.io.Serializable;

/**
 * 已有学员
 */
public class MK366BeanOldStu implements Serializable {
    /**
     * id and studentId are two separate strings. Neither is derived from the other here, so they
     * can differ.
     */
    private String id;
    private String studentId;
    private String studentName;
    private String sex;
    private String campusId;
    private String campusName;
    private String parentName;
    /**
     * phoneNumber, contactNumber and homePhone are kept apart. Nothing here falls back from one to
     * another when a field is null.
     */
    private String phoneNumber;
    private String contactNumber;
    private String homePhone;
    private String schoolName;
    /**
     * dateBirth, fpNum and createTime are plain strings, so parse them before comparing dates or
     * counting. An unfilled value reads as null.
     */
    private String dateBirth;
    private String consultedCourse;
    private String followUpStatus;
    private String fpNum;
    private String createTime;

    public String getId() {
        return id;
    }

    public String getStudentId() {
        return studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getSex() {
        return sex;
    }

    public String getCampusId() {
        return campusId;
    }

    public String getCampusName() {
        return campusName;
    }

    public String getParentName() {
        return parentName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public String getHomePhone() {
        return homePhone;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getDateBirth() {
        return dateBirth;
    }

    public String getConsultedCourse() {
        return consultedCourse;
    }

    public String getFollowUpStatus() {
        return followUpStatus;
    }

    public String getFpNum() {
        return fpNum;
    }

    public String getCreateTime() {
        return createTime;
    }
}
