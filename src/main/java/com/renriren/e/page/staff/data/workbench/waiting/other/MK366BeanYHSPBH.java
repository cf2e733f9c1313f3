/*
 * Holds one rejected record: the student, grade, campus, consultant and contract, plus the
 * rejection reason, the time and the role that rejected it. All fields are Strings behind plain
 * getter and setter pairs, and the class implements Serializable so instances fit wherever a
 * Serializable is needed.
 */
package com.renriren.e.page.staff.data.workbench.waiting.other;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the computed one changes whenever the fields change, and
 * copies serialized before that stop deserializing.
 */
public class MK366BeanYHSPBH implements Serializable {
    private String id;//id
    private String studentName;//学生姓名
    private String gradeName;//学生年级
    private String campusName;//学生校区
    private String reason;//被驳回原因

    private String consultantName;//学习顾问
    private String contractNumber;//合同号
    /**
     * bhTime is kept as plain text, and no time format is parsed or enforced.
     */
    private String bhTime;//驳回时间
    private String bhRoleName;//驳回角色

    /**
     * Getters return stored values unchanged, so unset fields read as null.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public String getCampusName() {
        return campusName;
    }

    public void setCampusName(String campusName) {
        this.campusName = campusName;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getConsultantName() {
        return consultantName;
    }

    public void setConsultantName(String consultantName) {
        this.consultantName = consultantName;
    }

    public String getContractNumber() {
        return contractNumber;
    }

    public void setContractNumber(String contractNumber) {
        this.contractNumber = contractNumber;
    }

    public String getBhTime() {
        return bhTime;
    }

    public void setBhTime(String bhTime) {
        this.bhTime = bhTime;
    }

    public String getBhRoleName() {
        return bhRoleName;
    }

    public void setBhRoleName(String bhRoleName) {
        this.bhRoleName = bhRoleName;
    }


}
