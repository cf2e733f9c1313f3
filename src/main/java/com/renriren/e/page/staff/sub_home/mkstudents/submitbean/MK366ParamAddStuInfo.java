/*
 * Holds one student's details and one contract's terms as a Serializable object, with every value
 * kept as a String. Nothing here validates, converts or links fields: each field has a plain
 * getter and setter that store and return the value as given. getSexInt is the only parsing step,
 * and toString prints every field. Fields start as "" or "0", and sex as "2", so no field is null
 * unless a setter is given null. No serialVersionUID is declared, so Java derives one from the
 * class shape, and adding or removing a field makes older serialized copies fail to load.
 */
package com.renriren.e.page.staff.sub_home.mkstudents.submitbean;

import java.io.Serializable;

/**
 * 学生信息对象
 */

public class MK366ParamAddStuInfo implements Serializable{


    /**  学生信息    */
    private String contractType = "";                          // 合同类型 1：进行中（包含所有假期合同） 2：已过期 3：已结课 ;
    /**
     * Starts as "0" rather than empty, so a form that never sets a campus still carries a
     * number-like string here.
     */
    private String campusId = "0";                               // 校区ID（必填，传0或者不传，则取当前员工的校区ID）;
    private String studentId = "";                                // 学生id(当前数据还未绑定学生id，所以是记录Id);
    private String studentName = "";                                  // 学生姓名;
    /**
     * Starts as "2", which is outside the two values listed beside it, and stays so until setSex
     * is called. getSexInt then yields 2 for that default.
     */
    private String sex = "2";                                    // 性别(0：男  1：女)必须传;
    private String dateBirth = "";                                // 出生日期 全部返回;
    private String parentName = "";                                 // 家长姓名 全部返回;
    private String phoneNumber = "";                                // 家长手机 全部返回;
    /**
     * Has no note of its own. It is stored and printed like phoneNumber and homePhone, and nothing
     * here ties the three together or copies one into another.
     */
    private String contactNumber = "";
    private String homePhone = "";                               // 家庭电话 全部返回;
    private String schoolName = "";                                    // 学校名称ID 全部返回;
    /**  合同信息    */
    private String contractId = "";                              // 合同ID（必填，合同类型为进行中（以下简称既存）的为合同ID，已结课（以下简称非既存）的为学生ID）;
    /**
     * Carries the same note as contractId, but the two are separate fields with their own setters,
     * and setting one never changes the other.
     */
    private String contractId2 = "";                              // 合同ID（必填，合同类型为进行中（以下简称既存）的为合同ID，已结课（以下简称非既存）的为学生ID）;
    private String contractDetailId = "0";                         // 合同详细信息ID(长期无需传递)(既存不用传该字段值，非既存传值);
    private String gradeId = "";                                 // 年级ID 全部返回;
    /**
     * The money and class-time fields from here down to complexServiceFee all start as "0" and are
     * kept as text. No sum is computed in this class, so contractTotalExpenses is not derived from
     * contractExpenses or complexServiceFee and has to be set by the caller.
     */
    private String freeComplexServiceFee = "0";                          // 超值综合服务费;
    private String freePricePerClassTime = "0";                          // 超值周课时（填写）;
    private String freeClassTime1 = "0";                            // 超值课程时间（总课时）- 从初始合同;
    private String freeClassTime2 = "0";                                 // 超值课程时间（已剩余课时）- 变更过后;
    private String freetotalExpenses = "0";                       // 超值合同总金额 初始合同从表单填写;
    private String companyClassTime = "0";                           // 企业免费时间（总课时）- 初始就是本表对应数据;
    private String companyExpenses = "0";                           // 企业免费金额  初始就是本表对应数据;
    private String pricePerClassTime = "0";                            // 周课时 全部返回;
    private String contractClassTime = "0";                             // 初始课程时间(总课时);
    private String contractExpenses = "0";                              // 初始合同金额;
    private String contractTotalExpenses = "0";                           // 合同总金额;
    private String complexServiceFee = "0";                             // 综服费;
    private String infoSourcesId = "";                               // 信息来源;
    /**
     * Starts empty. Several weekdays are meant to share this one string, and how they are joined
     * is left entirely to the caller.
     */
    private String classTimePerWeek = "";                              // 周一周三周五 ;
    private String sigingTypeId = "";                              // 签约类型ID ;
    private String signRoleId = "";                               // 签约分校;
    private String signDirector = "";                     // 签约会籍;
    /**
     * These three fields start as "" while the other amounts start as "0". A caller that parses
     * them as numbers must handle the empty default, which Integer or Double parsing rejects.
     */
    private String sjPerClass = "";                          // 实际课时单价(年级+同期资料), 勿作为金额计算的依据;
    private String sjClassCount = "";                            // 实际课时总数, 勿作为金额计算的依据;
    private String sjExpenses = "";                              // 实际费用(课时*单价);
    private String remark1 = "";                                 // 既存初始上课时间信息;
    private String remark2 = "";                                  // 既存合同是否是否延期;
    private String remark3 = "";                                  // 1 新增学生， 2 合同变更;
    private String remark4 = "";                                  // 备注4;
    private String remark5 = "";                                  // 备注5，校区ID1,校区ID1,校区ID1;
    private String classId = "0";                                 // 既存学生的班级id;
    private String classcampusId = "";                               // 既存学生的班级校区;
    /**
     * Starts as "0", which is neither of the two codes listed beside it, until setEndContractType
     * is called.
     */
    private String endContractType = "0";                          // 1 合同结束，2 执行中合同;
    private String signDate = "";                            // 签约日期 全部返回;
    private String contractStartDate = "";                                        // 合同开始 全部返回;
    private String contractEndDate = "";                                            // 合同结束日期 全部返回;
    private String studentBaseSituation = "";                              // 学生基本情况;
    private String originalContractChanges = "";                              // 原合同变更内容;
    /**
     * Lists of ids here, in selectCourse and in remark5 are each held as one string. Splitting or
     * joining on commas happens outside this class, so an empty string means none were given.
     */
    private String discountid = "";                              // 优惠id, 多个逗号分隔;
    private String selectCourse = "";                              // 选择课程,课程id逗号分隔;
    private String introducedStudentId = "";                              // 介绍学生id;
    private String introducedStudentName = "";                              // 介绍学生名字;
    /**
     * rewardInfoId and consultationInfoId start as "0" while rewardType and introducedStudentId
     * start as "". A check for an unset value must test "0" for the first two but "" for the
     * others.
     */
    private String rewardInfoId = "0";                              // 奖励ID;
    private String rewardType = "";                              // 奖励方式;
    private String consultationInfoId = "0";                              // 如果从咨询报名，则传递相应的咨询表ID;
    private String curUserId = "";                              // 用户的id;
    private String nowRoleId = "";                              // 用户的当前身份;


    public String getContractType() {
        return contractType;
    }

    /**
     * Like every setter here, this stores the argument without checking it. Passing null makes the
     * getter return null and toString print null for this field.
     */
    public void setContractType(String contractType) {
        this.contractType = contractType;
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

    public String getSex() {
        return sex;
    }

    /**
     * Parses sex with Integer.valueOf and turns any failure into 0. For example, "1" gives 1 and
     * the default "2" gives 2, while "", null, " 1" and "x" all give 0. Since 0 is also one of the
     * listed values, a caller can't tell a bad string from a real "0". A number outside the int
     * range also fails and gives 0.
     */
    public int getSexInt(){
        int value = 0;
        try {
            value = Integer.valueOf(sex);
        }catch (Exception e){
            value = 0;
        }
        return value;
    }

    /**
     * Stores the string unchecked. getSex returns it as is, and getSexInt parses it again on each
     * call.
     */
    public void setSex(String sex) {
        this.sex = sex;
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

    public String getContractId2() {
        return contractId2;
    }

    public void setContractId2(String contractId2) {
        this.contractId2 = contractId2;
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

    public String getSignRoleId() {
        return signRoleId;
    }

    public void setSignRoleId(String signRoleId) {
        this.signRoleId = signRoleId;
    }

    public String getSignDirector() {
        return signDirector;
    }

    public void setSignDirector(String signDirector) {
        this.signDirector = signDirector;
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

    public String getClasscampusId() {
        return classcampusId;
    }

    public void setClasscampusId(String classcampusId) {
        this.classcampusId = classcampusId;
    }

    public String getEndContractType() {
        return endContractType;
    }

    public void setEndContractType(String endContractType) {
        this.endContractType = endContractType;
    }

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

    public String getIntroducedStudentName() {
        return introducedStudentName;
    }

    public void setIntroducedStudentName(String introducedStudentName) {
        this.introducedStudentName = introducedStudentName;
    }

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

    /**
     * curUserId and nowRoleId start empty and nothing in this class fills them, so whoever builds
     * the object must set both.
     */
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
     * Builds one line: a label, then each field name with its value in single quotes, in
     * declaration order. A null field prints as 'null', the same as the string "null". Every name
     * and phone field appears in full, so logging this writes them all out.
     */
    @Override
    public String toString() {
        return "学生信息对象 {" +
                "contractType='" + contractType + '\'' +
                ", campusId='" + campusId + '\'' +
                ", studentId='" + studentId + '\'' +
                ", studentName='" + studentName + '\'' +
                ", sex='" + sex + '\'' +
                ", dateBirth='" + dateBirth + '\'' +
                ", parentName='" + parentName + '\'' +
                ", phoneNumber='" + phoneNumber + '\'' +
                ", contactNumber='" + contactNumber + '\'' +
                ", homePhone='" + homePhone + '\'' +
                ", schoolName='" + schoolName + '\'' +
                ", contractId='" + contractId + '\'' +
                ", contractId2='" + contractId2 + '\'' +
                ", contractDetailId='" + contractDetailId + '\'' +
                ", gradeId='" + gradeId + '\'' +
                ", freeComplexServiceFee='" + freeComplexServiceFee + '\'' +
                ", freePricePerClassTime='" + freePricePerClassTime + '\'' +
                ", freeClassTime1='" + freeClassTime1 + '\'' +
                ", freeClassTime2='" + freeClassTime2 + '\'' +
                ", freetotalExpenses='" + freetotalExpenses + '\'' +
                ", companyClassTime='" + companyClassTime + '\'' +
                ", companyExpenses='" + companyExpenses + '\'' +
                ", pricePerClassTime='" + pricePerClassTime + '\'' +
                ", contractClassTime='" + contractClassTime + '\'' +
                ", contractExpenses='" + contractExpenses + '\'' +
                ", contractTotalExpenses='" + contractTotalExpenses + '\'' +
                ", complexServiceFee='" + complexServiceFee + '\'' +
                ", infoSourcesId='" + infoSourcesId + '\'' +
                ", classTimePerWeek='" + classTimePerWeek + '\'' +
                ", sigingTypeId='" + sigingTypeId + '\'' +
                ", signRoleId='" + signRoleId + '\'' +
                ", signDirector='" + signDirector + '\'' +
                ", sjPerClass='" + sjPerClass + '\'' +
                ", sjClassCount='" + sjClassCount + '\'' +
                ", sjExpenses='" + sjExpenses + '\'' +
                ", remark1='" + remark1 + '\'' +
                ", remark2='" + remark2 + '\'' +
                ", remark3='" + remark3 + '\'' +
                ", remark4='" + remark4 + '\'' +
                ", remark5='" + remark5 + '\'' +
                ", classId='" + classId + '\'' +
                ", classcampusId='" + classcampusId + '\'' +
                ", endContractType='" + endContractType + '\'' +
                ", signDate='" + signDate + '\'' +
                ", contractStartDate='" + contractStartDate + '\'' +
                ", contractEndDate='" + contractEndDate + '\'' +
                ", studentBaseSituation='" + studentBaseSituation + '\'' +
                ", originalContractChanges='" + originalContractChanges + '\'' +
                ", discountid='" + discountid + '\'' +
                ", selectCourse='" + selectCourse + '\'' +
                ", introducedStudentId='" + introducedStudentId + '\'' +
                ", introducedStudentName='" + introducedStudentName + '\'' +
                ", rewardInfoId='" + rewardInfoId + '\'' +
                ", rewardType='" + rewardType + '\'' +
                ", consultationInfoId='" + consultationInfoId + '\'' +
                ", curUserId='" + curUserId + '\'' +
                ", nowRoleId='" + nowRoleId + '\'' +
                '}';
    }

}
