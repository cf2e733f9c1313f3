/*
 * Carries one student contract record as a mutable Serializable bean whose every field is a
 * String. Each field pairs with a getter that returns the stored reference and a setter that
 * overwrites it. There is no validation, parsing or default, so an unset field reads back as null.
 * Any text that is set, including an empty string, comes back unchanged. Callers that need numbers
 * or dates from these values must convert them themselves and handle null and malformed text.
 */
package com.renriren.e.page.staff.data.e_class;

import java.io.Serializable;

/**
 * The warning is suppressed rather than a serialVersionUID being declared, so the JVM computes the
 * version from the class shape. Adding, removing or retyping a field changes that version, and
 * bytes written before the change then fail to deserialize with InvalidClassException.
 */
@SuppressWarnings("serial")
public class MK366BeanStuContract implements Serializable{
	private String id;
	private String campusId;
	private String studentId;
	private String studentName;
	/**
	 * contractId, contractNumber and studentContract are three independent fields, and setting one
	 * leaves the others as they were, so a caller that replaces a contract must update each of
	 * them.
	 */
	private String contractId;
	private String contractNumber;
	private String studentContract;
	private String signDate;
	private String classId;
	private String classHourPriceName;
	/**
	 * Held as text like the fields below, so a value such as 1.5 reaches callers as the String
	 * "1.5". Arithmetic needs a parse that throws NumberFormatException on empty or non-numeric
	 * input.
	 */
	private String classlength;
	private String lastmoney;
	private String headerTeacherId;
	private String examine;
	private String nowGradeId;
	private String nowGradeName;
	private String totalclasscountzc;//总课程数
	private String totalclasscountzs;//折上折
	private String totalclasscountzjs;//折下折

	

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCampusId() {
		return campusId;
	}

	public void setCampusId(String campusId) {
		this.campusId = campusId;
	}

	public String getStudentId() {
		return studentId;
	}

	public void setStudentId(String studentId) {
		this.studentId = studentId;
	}

	public String getStudentName() {
		return studentName;
	}

	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}

	public String getContractId() {
		return contractId;
	}

	public void setContractId(String contractId) {
		this.contractId = contractId;
	}

	public String getContractNumber() {
		return contractNumber;
	}

	public void setContractNumber(String contractNumber) {
		this.contractNumber = contractNumber;
	}

	public String getStudentContract() {
		return studentContract;
	}

	public void setStudentContract(String studentContract) {
		this.studentContract = studentContract;
	}

	public String getSignDate() {
		return signDate;
	}

	public void setSignDate(String signDate) {
		this.signDate = signDate;
	}

	public String getClassId() {
		return classId;
	}

	public void setClassId(String classId) {
		this.classId = classId;
	}

	public String getClassHourPriceName() {
		return classHourPriceName;
	}

	public void setClassHourPriceName(String classHourPriceName) {
		this.classHourPriceName = classHourPriceName;
	}

	public String getClasslength() {
		return classlength;
	}

	public void setClasslength(String classlength) {
		this.classlength = classlength;
	}

	public String getLastmoney() {
		return lastmoney;
	}

	public void setLastmoney(String lastmoney) {
		this.lastmoney = lastmoney;
	}

	public String getHeaderTeacherId() {
		return headerTeacherId;
	}

	public void setHeaderTeacherId(String headerTeacherId) {
		this.headerTeacherId = headerTeacherId;
	}

	public String getExamine() {
		return examine;
	}

	public void setExamine(String examine) {
		this.examine = examine;
	}
	public String getNowGradeId() {
		return nowGradeId;
	}

	public void setNowGradeId(String nowGradeId) {
		this.nowGradeId = nowGradeId;
	}

	public String getNowGradeName() {
		return nowGradeName;
	}

	public void setNowGradeName(String nowGradeName) {
		this.nowGradeName = nowGradeName;
	}

	public String getTotalclasscountzc() {
		return totalclasscountzc;
	}

	public void setTotalclasscountzc(String totalclasscountzc) {
		this.totalclasscountzc = totalclasscountzc;
	}

	public String getTotalclasscountzs() {
		return totalclasscountzs;
	}

	public void setTotalclasscountzs(String totalclasscountzs) {
		this.totalclasscountzs = totalclasscountzs;
	}

	public String getTotalclasscountzjs() {
		return totalclasscountzjs;
	}

	public void setTotalclasscountzjs(String totalclasscountzjs) {
		this.totalclasscountzjs = totalclasscountzjs;
	}

	

	
}
