/*
 * Carries one student's record as plain String properties plus two lists, with a no-argument
 * constructor and a getter and setter for each field. Callers fill it through the setters and read
 * it back through the getters. Next to the student, contract, fee, signing, class and referral
 * values it holds a result code and a message. The bean does no parsing, validation or calculation
 * of its own. Every field starts as null and changes only through its own setter.
 */
package com.renriren.e.page.staff.data.student.hisdata;

import java.io.Serializable;
import java.util.List;

/**
 * Each getter returns the field as stored and each setter overwrites it, so the last call wins.
 * Nothing checks that related fields agree, such as an id and its matching name.
 */
public class MK366BeanStuHisData implements Serializable{
	/**
	 * No code values are defined in this class, so their meaning rests with whoever sets them. The
	 * field stays null until setCode is called, so readers must allow for null.
	 */
	private String code;// 结果码
	private String message;// 错误消息
	private String campusId;// 校区主键
	private String campusName;// 校区名称
	private String studentId;// 学生主键
	private String studentName;// 学生姓名
	/**
	 * Ids and display names are stored as separate fields here and throughout the class. Changing
	 * sex never updates sexName, so a caller that edits one must set the other to keep them in
	 * step.
	 */
	private String sex;// 性别主键
	private String sexName;// 性别名称
	/**
	 * Dates are plain text, and no format is enforced here. Any parsing, comparing or validating
	 * of dateBirth and the contract dates below is left to the caller.
	 */
	private String dateBirth;// 出生日期
	private String parentName;// 家长姓名
	private String phoneNumber;// 手机号码
	private String contactNumber;// 微信号码
	private String homePhone;// 家庭电话
	private String schoolName;// 学校名称
	/**
	 * Two id/name pairs describe the contract at two levels. Each of the four fields is set on its
	 * own, and none is looked up from or checked against another.
	 */
	private String contractId;// 合同类型主键
	private String contractName;// 合同类型名称
	private String contractId2;// 合同细节类型主键
	private String contractName2;// 合同细节类型名称
	/**
	 * Unlike contractId and contractId2, this id has no matching name field, so only the key is
	 * carried.
	 */
	private String contractDetailId;
	private String gradeId;// 年级主键
	private String gradeName;// 年级名称
	private String contractType;// 合同类型
	/**
	 * Amounts and counts from here on are Strings, so any sum or product needs parsing by the
	 * caller. The bean does no arithmetic: setting freePricePerClassTime to "50" and
	 * freeClassTime1 to "4" leaves freetotalExpenses unchanged rather than making it "200".
	 */
	private String freeComplexServiceFee;// 免费复合服务费
	private String freePricePerClassTime;// 免费课程项目单价
	private String freeClassTime1;// 免费课程项目数一
	private String freeClassTime2;// 免费课程项目数二
	private String freetotalExpenses;// 免费课程总金额
	private String companyClassTime;// 团报课程1 课程数
	private String companyExpenses;// 团报课程1 报名费
	private String pricePerClassTime;// 课程项目单价
	private String contractClassTime;// 课程项目数
	private String contractExpenses;// 课程总金额
	/**
	 * Not summed from the other amounts; it holds exactly what the caller stored. It stays null
	 * until set, so readers must handle null rather than assume "0".
	 */
	private String contractTotalExpenses;// 合同实收合计
	private String complexServiceFee;// 复合服务费
	private String infoSourcesId;// 信息来源主键
	private String infoSourcesName;// 信息来源名称
	/**
	 * Bean tools that bind by property name see this property as sigingTypeId, spelled as in its
	 * getter and setter. Renaming the accessors therefore changes the bound name.
	 */
	private String sigingTypeId;// 签约方式主键
	private String sigingTypeName;// 签约方式名称
	private String signRoleId;// 签约角色主键
	private String signRoleName;// 签约角色名称
	private String signDirector;// 校长主键
	private String signDirectorName;// 校长名称
	/**
	 * Three more text fields with plain accessors. As with the other amounts, no relation among
	 * them is computed or enforced.
	 */
	private String sjPerClass;
	private String sjClassCount;
	private String sjExpenses;
	/**
	 * Five independent free-text slots, each with its own getter and setter. None is filled from
	 * another.
	 */
	private String remark1;
	private String remark2;
	private String remark3;
	private String remark4;
	private String remark5;
	/**
	 * The class campus is kept apart from campusId and campusName, so one record can hold two
	 * different campuses. Nothing compares them.
	 */
	private String classId;
	private String className;
	private String classcampusId;
	private String classcampusName;
	private String classTimePerWeek;// 周课时
	private String endContractType; // 合同结束类型
	private String contractStartDate;// 合同开始日期
	private String contractEndDate;// 合同结束日期
	/**
	 * Held as a single String; nothing in this bean splits or interprets it.
	 */
	private String studentBaseSituation;// 学生表原始数据
	private String originalContractChanges;// 原合同细节变更变更类型
	/**
	 * Both the discount and the course selection exist twice, once as a String here and once as a
	 * List below. The bean never converts between the two forms, so a caller that changes one must
	 * update the other itself.
	 */
	private String discountid;//优惠折扣主键
	private String selectCourse;//课程列表
	private String signDate;//签约日期
	private String introducedStudentId;//介绍学生主键
	private String introducedStudentIdName;//介绍学生别称
	private String introducedStudentName;//介绍学生姓名
	/**
	 * Both lists are null until their setters run. Their element types carry their own data, which
	 * is not read or checked anywhere in this class.
	 */
	private List<MK366BeanDiscountSimple> discountList;//优惠折扣List（多余依赖项）
	private List<MK366BeanCourse> selectCourseList;//课程列表（多余依赖项）
	private String rewardInfoId;
	private String rewardType;//类型
	private String consultationInfoId;//业务咨询Id
	private String curUserId;//用户ID
	private String nowRoleId;//当前角色ID
	/**
	 * The flags here are Strings rather than booleans, so an unset flag is null. Which values
	 * count as yes or no is decided by the code that fills and reads them.
	 */
	private String isSH;
	private String isChange;
	private String  isYHChange;//是否是优惠修改
	/**
	 * No comment or format is given here. Its accessors sit above the GetSet banner but behave
	 * like every other getter and setter.
	 */
	private String adminModifyContract;
	/**
	 * 构造函数
	 */
	public MK366BeanStuHisData() {

	}

	
	public String getAdminModifyContract() {
		return adminModifyContract;
	}


	public void setAdminModifyContract(String adminModifyContract) {
		this.adminModifyContract = adminModifyContract;
	}


	/* GetSet *************************************************************************************************************************************************************/
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public List<MK366BeanDiscountSimple> getDiscountList() {
		return discountList;
	}

	/**
	 * Stores the caller's list reference itself. Later changes made through that reference show up
	 * in this bean as well.
	 */
	public void setDiscountList(List<MK366BeanDiscountSimple> discountList) {
		this.discountList = discountList;
	}

	/**
	 * Returns the stored reference, or null if setSelectCourseList was never called.
	 */
	public List<MK366BeanCourse> getSelectCourseList() {
		return selectCourseList;
	}

	public void setSelectCourseList(List<MK366BeanCourse> selectCourseList) {
		this.selectCourseList = selectCourseList;
	}

	public String getContractType() {
		return contractType;
	}

	public void setContractType(String contractType) {
		this.contractType = contractType;
	}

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

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getSexName() {
		return sexName;
	}

	public void setSexName(String sexName) {
		this.sexName = sexName;
	}

	public String getDateBirth() {
		return dateBirth;
	}

	public void setDateBirth(String dateBirth) {
		this.dateBirth = dateBirth;
	}

	public String getParentName() {
		return parentName;
	}

	public void setParentName(String parentName) {
		this.parentName = parentName;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getContactNumber() {
		return contactNumber;
	}

	public void setContactNumber(String contactNumber) {
		this.contactNumber = contactNumber;
	}

	public String getHomePhone() {
		return homePhone;
	}

	public void setHomePhone(String homePhone) {
		this.homePhone = homePhone;
	}

	public String getSchoolName() {
		return schoolName;
	}

	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}

	public String getContractId() {
		return contractId;
	}

	public void setContractId(String contractId) {
		this.contractId = contractId;
	}

	public String getContractName() {
		return contractName;
	}

	public void setContractName(String contractName) {
		this.contractName = contractName;
	}

	public String getContractId2() {
		return contractId2;
	}

	public void setContractId2(String contractId2) {
		this.contractId2 = contractId2;
	}

	public String getContractName2() {
		return contractName2;
	}

	public void setContractName2(String contractName2) {
		this.contractName2 = contractName2;
	}

	public String getContractDetailId() {
		return contractDetailId;
	}

	public void setContractDetailId(String contractDetailId) {
		this.contractDetailId = contractDetailId;
	}

	public String getGradeId() {
		return gradeId;
	}

	public void setGradeId(String gradeId) {
		this.gradeId = gradeId;
	}

	public String getGradeName() {
		return gradeName;
	}

	public void setGradeName(String gradeName) {
		this.gradeName = gradeName;
	}

	public String getFreeComplexServiceFee() {
		return freeComplexServiceFee;
	}

	public void setFreeComplexServiceFee(String freeComplexServiceFee) {
		this.freeComplexServiceFee = freeComplexServiceFee;
	}

	public String getFreePricePerClassTime() {
		return freePricePerClassTime;
	}

	public void setFreePricePerClassTime(String freePricePerClassTime) {
		this.freePricePerClassTime = freePricePerClassTime;
	}

	public String getFreeClassTime1() {
		return freeClassTime1;
	}

	public void setFreeClassTime1(String freeClassTime1) {
		this.freeClassTime1 = freeClassTime1;
	}

	public String getFreeClassTime2() {
		return freeClassTime2;
	}

	public void setFreeClassTime2(String freeClassTime2) {
		this.freeClassTime2 = freeClassTime2;
	}

	public String getFreetotalExpenses() {
		return freetotalExpenses;
	}

	public void setFreetotalExpenses(String freetotalExpenses) {
		this.freetotalExpenses = freetotalExpenses;
	}

	public String getCompanyClassTime() {
		return companyClassTime;
	}

	public void setCompanyClassTime(String companyClassTime) {
		this.companyClassTime = companyClassTime;
	}

	public String getCompanyExpenses() {
		return companyExpenses;
	}

	public void setCompanyExpenses(String companyExpenses) {
		this.companyExpenses = companyExpenses;
	}

	public String getPricePerClassTime() {
		return pricePerClassTime;
	}

	public void setPricePerClassTime(String pricePerClassTime) {
		this.pricePerClassTime = pricePerClassTime;
	}

	public String getContractClassTime() {
		return contractClassTime;
	}

	public void setContractClassTime(String contractClassTime) {
		this.contractClassTime = contractClassTime;
	}

	public String getContractExpenses() {
		return contractExpenses;
	}

	public void setContractExpenses(String contractExpenses) {
		this.contractExpenses = contractExpenses;
	}

	public String getContractTotalExpenses() {
		return contractTotalExpenses;
	}

	public void setContractTotalExpenses(String contractTotalExpenses) {
		this.contractTotalExpenses = contractTotalExpenses;
	}

	public String getComplexServiceFee() {
		return complexServiceFee;
	}

	public void setComplexServiceFee(String complexServiceFee) {
		this.complexServiceFee = complexServiceFee;
	}

	public String getInfoSourcesId() {
		return infoSourcesId;
	}

	public void setInfoSourcesId(String infoSourcesId) {
		this.infoSourcesId = infoSourcesId;
	}

	public String getInfoSourcesName() {
		return infoSourcesName;
	}

	public void setInfoSourcesName(String infoSourcesName) {
		this.infoSourcesName = infoSourcesName;
	}

	public String getClassTimePerWeek() {
		return classTimePerWeek;
	}

	public void setClassTimePerWeek(String classTimePerWeek) {
		this.classTimePerWeek = classTimePerWeek;
	}

	public String getSigingTypeId() {
		return sigingTypeId;
	}

	public void setSigingTypeId(String sigingTypeId) {
		this.sigingTypeId = sigingTypeId;
	}

	public String getSigingTypeName() {
		return sigingTypeName;
	}

	public void setSigingTypeName(String sigingTypeName) {
		this.sigingTypeName = sigingTypeName;
	}

	public String getSignRoleId() {
		return signRoleId;
	}

	public void setSignRoleId(String signRoleId) {
		this.signRoleId = signRoleId;
	}

	public String getSignRoleName() {
		return signRoleName;
	}

	public void setSignRoleName(String signRoleName) {
		this.signRoleName = signRoleName;
	}

	public String getSignDirector() {
		return signDirector;
	}

	public void setSignDirector(String signDirector) {
		this.signDirector = signDirector;
	}

	public String getSignDirectorName() {
		return signDirectorName;
	}

	public void setSignDirectorName(String signDirectorName) {
		this.signDirectorName = signDirectorName;
	}

	public String getSjPerClass() {
		return sjPerClass;
	}

	public void setSjPerClass(String sjPerClass) {
		this.sjPerClass = sjPerClass;
	}

	public String getSjClassCount() {
		return sjClassCount;
	}

	public void setSjClassCount(String sjClassCount) {
		this.sjClassCount = sjClassCount;
	}

	public String getSjExpenses() {
		return sjExpenses;
	}

	public void setSjExpenses(String sjExpenses) {
		this.sjExpenses = sjExpenses;
	}

	public String getRemark1() {
		return remark1;
	}

	public void setRemark1(String remark1) {
		this.remark1 = remark1;
	}

	public String getRemark2() {
		return remark2;
	}

	public void setRemark2(String remark2) {
		this.remark2 = remark2;
	}

	public String getRemark3() {
		return remark3;
	}

	public void setRemark3(String remark3) {
		this.remark3 = remark3;
	}

	public String getRemark4() {
		return remark4;
	}

	public void setRemark4(String remark4) {
		this.remark4 = remark4;
	}

	public String getRemark5() {
		return remark5;
	}

	public void setRemark5(String remark5) {
		this.remark5 = remark5;
	}

	public String getClassId() {
		return classId;
	}

	public void setClassId(String classId) {
		this.classId = classId;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getClasscampusId() {
		return classcampusId;
	}

	public void setClasscampusId(String classcampusId) {
		this.classcampusId = classcampusId;
	}

	public String getClasscampusName() {
		return classcampusName;
	}

	public void setClasscampusName(String classcampusName) {
		this.classcampusName = classcampusName;
	}

	public String getEndContractType() {
		return endContractType;
	}

	public void setEndContractType(String endContractType) {
		this.endContractType = endContractType;
	}

	/**
	 * Returns the text exactly as stored. Because dates are Strings, ordering two sign dates
	 * depends on whatever format the caller chose.
	 */
	public String getSignDate() {
		return signDate;
	}

	public void setSignDate(String signDate) {
		this.signDate = signDate;
	}

	public String getContractStartDate() {
		return contractStartDate;
	}

	public void setContractStartDate(String contractStartDate) {
		this.contractStartDate = contractStartDate;
	}

	public String getContractEndDate() {
		return contractEndDate;
	}

	public void setContractEndDate(String contractEndDate) {
		this.contractEndDate = contractEndDate;
	}

	public String getStudentBaseSituation() {
		return studentBaseSituation;
	}

	public void setStudentBaseSituation(String studentBaseSituation) {
		this.studentBaseSituation = studentBaseSituation;
	}

	public String getOriginalContractChanges() {
		return originalContractChanges;
	}

	public void setOriginalContractChanges(String originalContractChanges) {
		this.originalContractChanges = originalContractChanges;
	}

	public String getDiscountid() {
		return discountid;
	}

	public void setDiscountid(String discountid) {
		this.discountid = discountid;
	}

	public String getSelectCourse() {
		return selectCourse;
	}

	public void setSelectCourse(String selectCourse) {
		this.selectCourse = selectCourse;
	}

	public String getIntroducedStudentId() {
		return introducedStudentId;
	}

	public void setIntroducedStudentId(String introducedStudentId) {
		this.introducedStudentId = introducedStudentId;
	}

	public String getIntroducedStudentIdName() {
		return introducedStudentIdName;
	}

	public void setIntroducedStudentIdName(String introducedStudentIdName) {
		this.introducedStudentIdName = introducedStudentIdName;
	}

	public String getIntroducedStudentName() {
		return introducedStudentName;
	}

	public void setIntroducedStudentName(String introducedStudentName) {
		this.introducedStudentName = introducedStudentName;
	}

	/**
	 * rewardInfoId and rewardType are set independently; setting one leaves the other as it was.
	 */
	public String getRewardInfoId() {
		return rewardInfoId;
	}

	public void setRewardInfoId(String rewardInfoId) {
		this.rewardInfoId = rewardInfoId;
	}

	public String getRewardType() {
		return rewardType;
	}

	public void setRewardType(String rewardType) {
		this.rewardType = rewardType;
	}

	public String getConsultationInfoId() {
		return consultationInfoId;
	}

	public void setConsultationInfoId(String consultationInfoId) {
		this.consultationInfoId = consultationInfoId;
	}

	public String getCurUserId() {
		return curUserId;
	}

	public void setCurUserId(String curUserId) {
		this.curUserId = curUserId;
	}

	public String getNowRoleId() {
		return nowRoleId;
	}

	public void setNowRoleId(String nowRoleId) {
		this.nowRoleId = nowRoleId;
	}

	/**
	 * The accessor uses the get prefix, not is, because the value is a String. Bean introspection
	 * therefore reports the property as isSH, and the same holds for isChange and isYHChange.
	 */
	public String getIsSH() {
		return isSH;
	}

	public void setIsSH(String isSH) {
		this.isSH = isSH;
	}

	public String getIsChange() {
		return isChange;
	}

	public void setIsChange(String isChange) {
		this.isChange = isChange;
	}

	/**
	 * Returns the stored text unchanged; an unset value comes back as null, not as a false-like
	 * string.
	 */
	public String getIsYHChange() {
		return isYHChange;
	}

	public void setIsYHChange(String isYHChange) {
		this.isYHChange = isYHChange;
	}

}
