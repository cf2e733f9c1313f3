/*
 * Holds one consultant's monthly figures as Strings, including the six category totals and
 * totalMoney, so any sum or comparison requires the caller to parse them first.
 */
package com.renriren.e.page.staff.data.achieveconsultant;

/**
 * 咨询师月业绩
 */
public class MK366AchieveConsultantBean {
    /**
     * The consultant and both superiors come as plain names with no ids.
     */
    private String consultantName;//签单咨询师
    private String paymentMonth;//月份
    private String consultantTop1Name;//主管
    private String consultantTop2Name;//总监
    /**
     * total1 to total6 match their categories only by position. totalMoney arrives as its own
     * field, and nothing here checks that it equals their sum.
     */
    private String total1;//新签
    private String total2;//新签-试上
    private String total3;//新签-助理咨询师合作
    private String total4;//转介绍
    private String total5;//续费
    private String total6;//员工福利
    private String totalMoney;//合计

    public String getConsultantName() {
        return consultantName;
    }

    public String getPaymentMonth() {
        return paymentMonth;
    }

    public String getConsultantTop1Name() {
        return consultantTop1Name;
    }

    public String getConsultantTop2Name() {
        return consultantTop2Name;
    }

    public String getTotal1() {
        return total1;
    }

    public String getTotal2() {
        return total2;
    }

    public String getTotal3() {
        return total3;
    }

    public String getTotal4() {
        return total4;
    }

    public String getTotal5() {
        return total5;
    }

    public String getTotal6() {
        return total6;
    }

    public String getTotalMoney() {
        return totalMoney;
    }
}
