/*
 * Holds one allocation row as read-only strings: the row id, student, campus, payment time,
 * receipt number, paid and allocated amounts, rate and consultant.
 */
package com.renriren.e.page.staff.data.other;

/**
 * 业绩分配：列表的一行
 */
public class MK366BeanYJFP {
    private String id;
    private String studentName;//学生
    private String campusName;//校区
    private String paymentTime;//缴费时间
    private String contractNo;//收据编号
    /**
     * Both money fields and the rate are strings, so callers must parse them before any
     * arithmetic. A value that is not filled reads as null and would fail parsing.
     */
    private String paymentMoney;//缴费金额
    private String distributeMoney;//分配金额
    private String rate;//分配比例
    private String consultantName;//咨询师

    public String getId() {
        return id;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getCampusName() {
        return campusName;
    }

    public String getPaymentTime() {
        return paymentTime;
    }

    public String getContractNo() {
        return contractNo;
    }

    public String getPaymentMoney() {
        return paymentMoney;
    }

    public String getDistributeMoney() {
        return distributeMoney;
    }

    public String getRate() {
        return rate;
    }

    public String getConsultantName() {
        return consultantName;
    }
}
