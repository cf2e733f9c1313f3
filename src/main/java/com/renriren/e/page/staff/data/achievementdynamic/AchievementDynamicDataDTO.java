/*
 * Holds one campus's row of the live performance figures: its id and name, head count, payment
 * amounts by kind, refund total, net and total income, and its rank. Every value is a String with
 * plain getters and setters, and instances are the items of MK366AchieveDynamicBean's list.
 */
package com.renriren.e.page.staff.data.achievementdynamic;

/**
 * 教务-业绩实时动态-具体收支情况数据
 */
public class AchievementDynamicDataDTO {
    /**
     * All figures are kept as the strings given to the setters; nothing here parses them or checks
     * them as numbers.
     */
    private String campusId;//校区ID
    private String campusName;//校区名称
    private String classcountTotal;//总人数
    private String paymentMoneyNew;

    private String paymentMoneyZJS;/*转介绍*/
    private String paymentMoneyXF;
    private String paymentMoneyOther;/*其他*/
    private String sjreturnmoneyTotal;//退费总额
    /**
     * Stored as given rather than derived from incomeTotal and sjreturnmoneyTotal, so it agrees
     * with them only if whoever set the values made it so.
     */
    private String netIncome;//净收入
    private String incomeTotal;//总收入
    /**
     * Also a string, so comparing ranks as text would put "10" before "2".
     */
    private String ranking;//排名

    public String getCampusId() {
        return campusId;
    }

    public void setCampusId(String campusId) {
        this.campusId = campusId;
    }

    public String getCampusName() {
        return campusName;
    }

    public void setCampusName(String campusName) {
        this.campusName = campusName;
    }

    public String getClasscountTotal() {
        return classcountTotal;
    }

    public void setClasscountTotal(String classcountTotal) {
        this.classcountTotal = classcountTotal;
    }

    public String getPaymentMoneyNew() {
        return paymentMoneyNew;
    }

    public void setPaymentMoneyNew(String paymentMoneyNew) {
        this.paymentMoneyNew = paymentMoneyNew;
    }

    public String getPaymentMoneyZJS() {
        return paymentMoneyZJS;
    }

    public void setPaymentMoneyZJS(String paymentMoneyZJS) {
        this.paymentMoneyZJS = paymentMoneyZJS;
    }

    public String getPaymentMoneyXF() {
        return paymentMoneyXF;
    }

    public void setPaymentMoneyXF(String paymentMoneyXF) {
        this.paymentMoneyXF = paymentMoneyXF;
    }

    public String getPaymentMoneyOther() {
        return paymentMoneyOther;
    }

    public void setPaymentMoneyOther(String paymentMoneyOther) {
        this.paymentMoneyOther = paymentMoneyOther;
    }

    public String getSjreturnmoneyTotal() {
        return sjreturnmoneyTotal;
    }

    public void setSjreturnmoneyTotal(String sjreturnmoneyTotal) {
        this.sjreturnmoneyTotal = sjreturnmoneyTotal;
    }

    public String getNetIncome() {
        return netIncome;
    }

    public void setNetIncome(String netIncome) {
        this.netIncome = netIncome;
    }

    public String getIncomeTotal() {
        return incomeTotal;
    }

    public void setIncomeTotal(String incomeTotal) {
        this.incomeTotal = incomeTotal;
    }

    public String getRanking() {
        return ranking;
    }

    public void setRanking(String ranking) {
        this.ranking = ranking;
    }
}
