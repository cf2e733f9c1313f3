/*
 * Holds one row of a market-department reception-performance summary for a campus and payment
 * month: the receiver, a door-count figure, two further ID/name pairs, six distribution amounts
 * and a total. All values, counts and money included, are strings with plain accessors, so nothing
 * is summed, parsed or checked here.
 */
package com.renriren.e.page.staff.data.mkachievement;

/**
 * 市场部接待业绩
 */
public class MK366MarketAchievementBean {
    private String campusId; // 校区ID
    /**
     * Stored as text with no format check, and not tied to campusId by any accessor.
     */
    private String paymentMonth;// 缴费月份
    private String campusName; // 校区名字
    /**
     * marketId and marketName are independent; setting one does not change the other.
     */
    private String marketId; // 市场部ID

    public String getPaymentMonth() {
        return paymentMonth;
    }

    public void setPaymentMonth(String paymentMonth) {
        this.paymentMonth = paymentMonth;
    }

    private String marketName;// 接待人姓名

    public String getCampusId() {
        return campusId;
    }

    public void setCampusId(String campusId) {
        this.campusId = campusId;
    }

    public String getDoorHead() {
        return doorHead;
    }

    public void setDoorHead(String doorHead) {
        this.doorHead = doorHead;
    }

    public String getCampusName() {
        return campusName;
    }

    public void setCampusName(String campusName) {
        this.campusName = campusName;
    }

    public String getMarketId() {
        return marketId;
    }

    public void setMarketId(String marketId) {
        this.marketId = marketId;
    }

    public String getMarketName() {
        return marketName;
    }

    public void setMarketName(String marketName) {
        this.marketName = marketName;
    }

    /**
     * getDoorHead and setDoorHead above use this field before its declaration. Where a field is
     * declared in the class body does not matter to Java, so the accessors work unchanged. As a
     * String, the count is not checked to be a number.
     */
    private String doorHead;// 进门数

    public String getMarketTop1Id() {
        return marketTop1Id;
    }

    public void setMarketTop1Id(String marketTop1Id) {
        this.marketTop1Id = marketTop1Id;
    }

    public String getMarketTop1Name() {
        return marketTop1Name;
    }

    public void setMarketTop1Name(String marketTop1Name) {
        this.marketTop1Name = marketTop1Name;
    }

    public String getMarketTop2Id() {
        return marketTop2Id;
    }

    public void setMarketTop2Id(String marketTop2Id) {
        this.marketTop2Id = marketTop2Id;
    }

    public String getMarketTop2Name() {
        return marketTop2Name;
    }

    public void setMarketTop2Name(String marketTop2Name) {
        this.marketTop2Name = marketTop2Name;
    }

    /**
     * Only two such slots exist. When only one is used, the second pair is simply left null.
     */
    private String marketTop1Id;// 被带1
    private String marketTop1Name;// 被带名字1

    private String marketTop2Id;// 被带2
    private String marketTop2Name;// 被带名字2
    /**
     * The six amounts are independent strings and totalMoney is not computed from them. Setting
     * money1 to "100" and money2 to "50" leaves totalMoney null until a caller sets it, and any
     * sum must first parse these values.
     */
    private String totalDistributeMoney1;// 分钱1
    private String totalDistributeMoney2;// 分钱2
    private String totalDistributeMoney3;// 分钱3
    private String totalDistributeMoney4;// 分钱4
    private String totalDistributeMoney5;// 分钱5
    private String totalDistributeMoney6;// 分钱6
    private String totalMoney;// 总业绩


    public String getTotalDistributeMoney1() {
        return totalDistributeMoney1;
    }

    public void setTotalDistributeMoney1(String totalDistributeMoney1) {
        this.totalDistributeMoney1 = totalDistributeMoney1;
    }

    public String getTotalDistributeMoney2() {
        return totalDistributeMoney2;
    }

    public void setTotalDistributeMoney2(String totalDistributeMoney2) {
        this.totalDistributeMoney2 = totalDistributeMoney2;
    }

    public String getTotalDistributeMoney3() {
        return totalDistributeMoney3;
    }

    public void setTotalDistributeMoney3(String totalDistributeMoney3) {
        this.totalDistributeMoney3 = totalDistributeMoney3;
    }

    public String getTotalDistributeMoney4() {
        return totalDistributeMoney4;
    }

    public void setTotalDistributeMoney4(String totalDistributeMoney4) {
        this.totalDistributeMoney4 = totalDistributeMoney4;
    }

    public String getTotalDistributeMoney5() {
        return totalDistributeMoney5;
    }

    public void setTotalDistributeMoney5(String totalDistributeMoney5) {
        this.totalDistributeMoney5 = totalDistributeMoney5;
    }

    public String getTotalDistributeMoney6() {
        return totalDistributeMoney6;
    }

    public void setTotalDistributeMoney6(String totalDistributeMoney6) {
        this.totalDistributeMoney6 = totalDistributeMoney6;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

}
