/*
 * Holds one payment record as strings: count, money and time; method and type, each as an id plus
 * a name; approval state; campus, student and consultant ids with names; a contract pair and a
 * receipt pair; and the consultants' split list. It is Serializable, and serializing it also
 * writes the split list, so both the runtime list and every MK366Bean_jflr_fpzxs element must be
 * serializable. MK366Bean_jflr_fpzxs is.
 */
package com.renriren.e.page.staff.data.other;

import java.io.Serializable;
import java.util.List;

/**
 * 缴费录入：一条缴费记录（列表、详情与修改共用，经 Intent 传递）
 */
public class MK366Bean_jflr implements Serializable {
    private String id;
    /**
     * Count, money and time are kept as text, so callers parse them before comparing or summing. A
     * field the source leaves out reads as null.
     */
    private String paymentCount;//缴费次数
    private String paymentMoney;//缴费金额
    private String paymentTime;//缴费时间
    /**
     * Method, type, campus, student and consultant each arrive as a separate id field and name
     * field. Nothing here keeps an id and its name in step, so update both together.
     */
    private String paymentMethodId;
    private String paymentMethodName;//缴费方式
    private String paymentTypeId;
    private String paymentTypeName;//缴费类型
    private String approveStateName;//审核状态
    private String campusId;
    private String campusName;//校区
    private String studentId;
    private String studentName;//学生
    private String consultantId;
    private String consultantName;//咨询师
    /**
     * The HT-suffixed pair and the plain contractId/contractNo pair are distinct fields with their
     * own getters, so mixing them up reads the wrong document.
     */
    private String contractHTId;//合同ID
    private String contractHTNo;//合同编号
    private String contractId;//收据ID
    private String contractNo;//收据编号
    /**
     * contractId2 is stored apart from contractId, and nothing in this class derives one from the
     * other.
     */
    private String contractId2;
    private String curUserId;
    private List<MK366Bean_jflr_fpzxs> achievementDistributeDTOs;//咨询师分成

    public String getId() {
        return id;
    }

    public String getPaymentCount() {
        return paymentCount;
    }

    public String getPaymentMoney() {
        return paymentMoney;
    }

    public String getPaymentTime() {
        return paymentTime;
    }

    public String getPaymentMethodId() {
        return paymentMethodId;
    }

    public String getPaymentMethodName() {
        return paymentMethodName;
    }

    public String getPaymentTypeId() {
        return paymentTypeId;
    }

    public String getPaymentTypeName() {
        return paymentTypeName;
    }

    public String getApproveStateName() {
        return approveStateName;
    }

    public String getCampusId() {
        return campusId;
    }

    public String getCampusName() {
        return campusName;
    }

    public String getStudentId() {
        return studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getConsultantId() {
        return consultantId;
    }

    public String getConsultantName() {
        return consultantName;
    }

    public String getContractHTId() {
        return contractHTId;
    }

    public String getContractHTNo() {
        return contractHTNo;
    }

    public String getContractId() {
        return contractId;
    }

    public String getContractNo() {
        return contractNo;
    }

    public String getContractId2() {
        return contractId2;
    }

    public String getCurUserId() {
        return curUserId;
    }

    /**
     * Returns the stored list itself. It is null when no splits were filled, so check it before
     * iterating.
     */
    public List<MK366Bean_jflr_fpzxs> getAchievementDistributeDTOs() {
        return achievementDistributeDTOs;
    }
}
