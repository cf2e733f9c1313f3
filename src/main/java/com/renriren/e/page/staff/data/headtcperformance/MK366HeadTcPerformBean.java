/*
 * Holds one row of head-teacher performance figures for a campus and payment month. A row has the
 * teacher, the ids and names in the bzrTop1 and bzrTop2 slots, several distributed totals, and the
 * total, refund, net income and three comment values. Every field is a String with a plain getter
 * and setter, so the bean only carries values from whatever fills it to whatever reads it and
 * computes nothing. Unlike the contract bean, it does not implement Serializable.
 */
package com.renriren.e.page.staff.data.headtcperformance;

public class MK366HeadTcPerformBean {
	private String campusId;
	private String campusName;
	private String headTeacherId;
	private String headTeacherName;
	/**
	 * Each slot keeps its id and name in two fields that are set separately, so an id can be
	 * replaced without its name. Callers must set both together to keep the pair matching.
	 */
	private String bzrTop1Id;
	private String bzrTop1Name;
	private String bzrTop2Id;
	private String bzrTop2Name;
	/**
	 * The five numbered distribution totals and totalDistribuetMoney1All are separate values that
	 * the bean never adds up. totalDistribuetMoney1All stays whatever was set, even after
	 * totalDistributeMoney1 or totalDistributeMoney2 change.
	 */
	private String totalDistributeMoney1;
	private String totalDistributeMoney2;
	private String totalDistribuetMoney1All;
	private String totalDistributeMoney3;
	private String totalDistributeMoney4;
	private String totalDistributeMoney5;
	private String doorHead;
	private String paymentMonth;
	/**
	 * totalMoney, refundFee and netIncome are stored independently. Setting totalMoney to "1000"
	 * and refundFee to "200" leaves netIncome unchanged rather than making it "800", so whoever
	 * fills the row must write all three consistently.
	 */
	private String totalMoney;           //员工积分+绩效+赠课(不含赠课)
	private String refundFee;            //退费
	private String netIncome;            //总净收入
	private String comment1;             //报名赠课    
	private String comment2;             //在读赠课
	private String comment3;             //活动赠课
	
	
	
	public String getComment1() {
		return comment1;
	}
	public void setComment1(String comment1) {
		this.comment1 = comment1;
	}
	public String getComment2() {
		return comment2;
	}
	public void setComment2(String comment2) {
		this.comment2 = comment2;
	}
	public String getComment3() {
		return comment3;
	}
	public void setComment3(String comment3) {
		this.comment3 = comment3;
	}
	public String getPaymentMonth() {
		return paymentMonth;
	}
	public void setPaymentMonth(String paymentMonth) {
		this.paymentMonth = paymentMonth;
	}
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
	public String getHeadTeacherId() {
		return headTeacherId;
	}
	public void setHeadTeacherId(String headTeacherId) {
		this.headTeacherId = headTeacherId;
	}
	public String getHeadTeacherName() {
		return headTeacherName;
	}
	public void setHeadTeacherName(String headTeacherName) {
		this.headTeacherName = headTeacherName;
	}
	
	public String getBzrTop1Id() {
		return bzrTop1Id;
	}
	public void setBzrTop1Id(String bzrTop1Id) {
		this.bzrTop1Id = bzrTop1Id;
	}
	public String getBzrTop1Name() {
		return bzrTop1Name;
	}
	public void setBzrTop1Name(String bzrTop1Name) {
		this.bzrTop1Name = bzrTop1Name;
	}
	public String getBzrTop2Id() {
		return bzrTop2Id;
	}
	public void setBzrTop2Id(String bzrTop2Id) {
		this.bzrTop2Id = bzrTop2Id;
	}
	public String getBzrTop2Name() {
		return bzrTop2Name;
	}
	public void setBzrTop2Name(String bzrTop2Name) {
		this.bzrTop2Name = bzrTop2Name;
	}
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
	/**
	 * The JavaBeans property name for this pair comes from the accessor name exactly as spelled,
	 * totalDistribuetMoney1All. Code that reads properties by name must use that spelling, and
	 * renaming these methods changes the property.
	 */
	public String getTotalDistribuetMoney1All() {
		return totalDistribuetMoney1All;
	}
	public void setTotalDistribuetMoney1All(String totalDistribuetMoney1All) {
		this.totalDistribuetMoney1All = totalDistribuetMoney1All;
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
	
	public String getTotalMoney() {
		return totalMoney;
	}
	public void setTotalMoney(String totalMoney) {
		this.totalMoney = totalMoney;
	}
	public String getRefundFee() {
		return refundFee;
	}
	public void setRefundFee(String refundFee) {
		this.refundFee = refundFee;
	}
	public String getNetIncome() {
		return netIncome;
	}
	public void setNetIncome(String netIncome) {
		this.netIncome = netIncome;
	}
}
