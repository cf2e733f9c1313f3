/*
 * Holds the live performance summary for a time range. The totals across campuses use the same
 * fields as AchievementDynamicDataDTO with an All suffix, and the per-campus rows sit in a list.
 * Values are Strings set and returned unchanged. The one exception is getTimeRange, which
 * reformats the range to show on two lines.
 */
package com.renriren.e.page.staff.data.achievementdynamic;

import java.util.List;

/**
 * 教务-业绩实时动态
 */
public class MK366AchieveDynamicBean {
    /**
     * Raw range as set; read it through getTimeRange, which reformats it.
     */
    private String timeRange;//时间范围

    private String classcountTotalAll;//总人数

    private String paymentMoneyNewAll;

    private String paymentMoneyZJSAll;/*转介绍*/
    private String paymentMoneyXFAll;
    private String paymentMoneyOtherAll;/*其他*/
    private String sjreturnmoneyTotalAll;//退费总额
    private String netIncomeAll;//净收入
    private String incomeTotalAll;//总收入

    private List<AchievementDynamicDataDTO> AchievementDynamicDataDTOs;//具体收支情况数据

    /**
     * Returns "" for null, and returns strings shorter than 11 characters (the length of
     * "2020-09-01-") unchanged. Longer ones are split at fixed offsets, so the input must start
     * with a 10-character first date followed by one separator character.
     */
    public String getTimeRange() {
        if (timeRange == null) {
            return "";
        }
        if (timeRange.length() < "2020-09-01-".length()) {
            return timeRange;
        }
        /**
         * 2020-08-31 2020-04-01
         */
        else if (timeRange.length() >= "2020-09-01-".length()) {

            // Takes characters 0 to 9 as the first part and everything from index 11 as the
            // second, dropping index 10 and any spaces; for "2020-08-31 2020-04-01" the result is
            // "2020-08-31" and "2020-04-01" on two lines.
            return timeRange.substring(0, 10).replace(" ", "") + "\n" + timeRange.substring(
                    11,
                    timeRange.length()
            ).replace(" ", "");
        }
        return "";
    }

    public void setTimeRange(String timeRange) {
        this.timeRange = timeRange;
    }

    public String getClasscountTotalAll() {
        return classcountTotalAll;
    }

    public void setClasscountTotalAll(String classcountTotalAll) {
        this.classcountTotalAll = classcountTotalAll;
    }

    public String getPaymentMoneyNewAll() {
        return paymentMoneyNewAll;
    }

    public void setPaymentMoneyNewAll(String paymentMoneyNewAll) {
        this.paymentMoneyNewAll = paymentMoneyNewAll;
    }

    public String getPaymentMoneyZJSAll() {
        return paymentMoneyZJSAll;
    }

    public void setPaymentMoneyZJSAll(String paymentMoneyZJSAll) {
        this.paymentMoneyZJSAll = paymentMoneyZJSAll;
    }

    public String getPaymentMoneyXFAll() {
        return paymentMoneyXFAll;
    }

    public void setPaymentMoneyXFAll(String paymentMoneyXFAll) {
        this.paymentMoneyXFAll = paymentMoneyXFAll;
    }

    public String getPaymentMoneyOtherAll() {
        return paymentMoneyOtherAll;
    }

    public void setPaymentMoneyOtherAll(String paymentMoneyOtherAll) {
        this.paymentMoneyOtherAll = paymentMoneyOtherAll;
    }

    public String getSjreturnmoneyTotalAll() {
        return sjreturnmoneyTotalAll;
    }

    public void setSjreturnmoneyTotalAll(String sjreturnmoneyTotalAll) {
        this.sjreturnmoneyTotalAll = sjreturnmoneyTotalAll;
    }

    public String getNetIncomeAll() {
        return netIncomeAll;
    }

    public void setNetIncomeAll(String netIncomeAll) {
        this.netIncomeAll = netIncomeAll;
    }

    public String getIncomeTotalAll() {
        return incomeTotalAll;
    }

    public void setIncomeTotalAll(String incomeTotalAll) {
        this.incomeTotalAll = incomeTotalAll;
    }

    /**
     * Returns the list that was set, not a copy, or null if setAchievementDynamicDataDTOs was
     * never called.
     */
    public List<AchievementDynamicDataDTO> getAchievementDynamicDataDTOs() {
        return AchievementDynamicDataDTOs;
    }

    public void setAchievementDynamicDataDTOs(List<AchievementDynamicDataDTO> AchievementDynamicDataDTOs) {
        this.AchievementDynamicDataDTOs = AchievementDynamicDataDTOs;
    }
}
