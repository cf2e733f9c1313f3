/*
 * Payment entry form used for both create and edit. A caller fills it field by field through
 * setters, can read back only the campus, student, contract and receipt ids through the four
 * getters, and then submits it. Every value, including money, time and count, is text, so
 * formatting and validation belong to the caller.
 */
package com.renriren.e.page.staff.sub_home.mkpaymentstatus;

import java.util.List;

/**
 * 缴费录入：新增、修改时提交的数据（Gson 按字段名转成 JSON）
 */
public class MK366BeanCommit_jf {
    private String id;
    private String curUserId;
    private String campusId;//校区
    private String studentId;//学生
    private String contractHTId;//合同ID
    private String contractId;//收据ID
    /**
     * Second contract id, with a setter only; nothing here relates it to contractId or
     * contractHTId.
     */
    private String contractId2;
    private String consultantId;
    private String paymentMethodId;//缴费方式
    private String paymentTypeId;//缴费类型
    private String paymentTime;//缴费时间
    /**
     * The money stays text, so no rounding or numeric check happens here.
     */
    private String paymentMoney;//缴费金额
    private String paymentCount;
    /**
     * Stored as the caller's list reference, so later edits to that list change this form.
     */
    private List<MK366BeanCommit_zxs> achievementDistributeDTOs;//咨询师分成

    /**
     * Only these four fields can be read back; the other fields are set and left for
     * serialization.
     */
    public String getCampusId() {
        return campusId;
    }

    public String getStudentId() {
        return studentId;
    }

    public String getContractHTId() {
        return contractHTId;
    }

    public String getContractId() {
        return contractId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCurUserId(String curUserId) {
        this.curUserId = curUserId;
    }

    public void setCampusId(String campusId) {
        this.campusId = campusId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public void setContractHTId(String contractHTId) {
        this.contractHTId = contractHTId;
    }

    public void setContractId(String contractId) {
        this.contractId = contractId;
    }

    public void setContractId2(String contractId2) {
        this.contractId2 = contractId2;
    }

    public void setConsultantId(String consultantId) {
        this.consultantId = consultantId;
    }

    public void setPaymentMethodId(String paymentMethodId) {
        this.paymentMethodId = paymentMethodId;
    }

    public void setPaymentTypeId(String paymentTypeId) {
        this.paymentTypeId = paymentTypeId;
    }

    public void setPaymentTime(String paymentTime) {
        this.paymentTime = paymentTime;
    }

    public void setPaymentMoney(String paymentMoney) {
        this.paymentMoney = paymentMoney;
    }

    public void setPaymentCount(String paymentCount) {
        this.paymentCount = paymentCount;
    }

    public void setAchievementDistributeDTOs(List<MK366BeanCommit_zxs> achievementDistributeDTOs) {
        this.achievementDistributeDTOs = achievementDistributeDTOs;
    }
}
