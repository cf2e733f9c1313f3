/*
 * Holds one student contract row as serializable text fields: contract type, rebate count and
 * state, payments and balance, grades, staff names, signing and tracking times, and end and
 * approval states. Apart from the accessors, only getExamineTransform has logic. It turns the
 * examine code into its Chinese label, while examineName, endContractTypeName and the other name
 * fields are returned exactly as they were set.
 */
package com.renriren.e.page.staff.data.student;

import java.io.Serializable;

/**
 * 学员（学员档案）-请假-学员跟踪
 */
public class MK366BeanStuInfo implements Serializable {

    private String id;// ID
    /**
     * Kept as text so the two-digit codes keep their leading zero; contractTypeName is not derived
     * from it.
     */
    private String contractType;//合同类型    00：普通合同    01：返费合同
    private String contractTypeName;//合同类型名字
    private String studentName;//姓名
    private String campusName;//校区
    /**
     * A count held as a string; nothing here checks it against fpDataState.
     */
    private String fpNum;//返费次数
    private String fpDataState;//返费状态(0未返费 1已返费)
    private String gradeId;// 学员所报年级总览
    private String gradeName;// 所报年级名称
    /**
     * Separate from gradeName; no accessor falls back from one grade name to the other, nor from
     * nowgradeId to gradeId.
     */
    private String gradeName2;//新生所在年级名称
    private String nowgradeId;//所在年级ID
    private String consultantName;//市场部跟进人
    private String headerTeacherName;//班主任姓名
    private String sjExpenses;//实际交费

    private String contractNumber;//合同编号

    public String getContractNumber() {
        return contractNumber;
    }

    public void setContractNumber(String contractNumber) {
        this.contractNumber = contractNumber;
    }

    public String getSjExpenses() {
        return sjExpenses;
    }

    public void setSjExpenses(String sjExpenses) {
        this.sjExpenses = sjExpenses;
    }

    /**
     * Stored as strings exactly as received; ye is not derived from sjExpenses or hasmoney in this
     * class.
     */
    private String lastmoney;//最后缴费日期
    private String ye;//余额

    public String getLastmoney() {
        return lastmoney;
    }

    public void setLastmoney(String lastmoney) {
        this.lastmoney = lastmoney;
    }

    public String getYe() {
        return ye;
    }

    public void setYe(String ye) {
        this.ye = ye;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContractType() {
        return contractType;
    }

    public void setContractType(String contractType) {
        this.contractType = contractType;
    }

    public String getContractTypeName() {
        return contractTypeName;
    }

    public void setContractTypeName(String contractTypeName) {
        this.contractTypeName = contractTypeName;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getCampusName() {
        return campusName;
    }

    public void setCampusName(String campusName) {
        this.campusName = campusName;
    }

    public String getFpNum() {
        return fpNum;
    }

    public void setFpNum(String fpNum) {
        this.fpNum = fpNum;
    }

    public String getFpDataState() {
        return fpDataState;
    }

    public void setFpDataState(String fpDataState) {
        this.fpDataState = fpDataState;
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

    public String getNowgradeId() {
        return nowgradeId;
    }

    public void setNowgradeId(String nowgradeId) {
        this.nowgradeId = nowgradeId;
    }

    public String getGradeName2() {
        return gradeName2;
    }

    public void setGradeName2(String gradeName2) {
        this.gradeName2 = gradeName2;
    }

    public String getConsultantName() {
        return consultantName;
    }

    public void setConsultantName(String consultantName) {
        this.consultantName = consultantName;
    }

    public String getHeaderTeacherName() {
        return headerTeacherName;
    }

    public void setHeaderTeacherName(String headerTeacherName) {
        this.headerTeacherName = headerTeacherName;
    }

    public String getSignDate() {
        return signDate;
    }

    public void setSignDate(String signDate) {
        this.signDate = signDate;
    }

    public String getDetailcreateTime() {
        return DetailcreateTime;
    }

    /**
     * The parameter starts lowercase and the field uppercase, so they are different names and the
     * assignment reaches the field without a this. prefix.
     */
    public void setDetailcreateTime(String detailcreateTime) {
        DetailcreateTime = detailcreateTime;
    }

    public String getExamine() {
        return examine;
    }

    /**
     * 取合同状态
     */
    public String getExamineTransform() {

        // A switch on a null String throws NullPointerException, so null is mapped to "" before
        // the switch is reached.
        if (examine == null) return "";

        // Starts empty and the switch has no default branch, so any code not listed, such as "4"
        // or "01", also returns "".
        String str = "";

        // A String switch matches by equals, so the code must match exactly: "8" yields 退费结束流程,
        // but " 8" with a leading space yields "".
        switch (examine) {
            case "0"://未审核
                str = "未审核";
                break;
            case "1"://已审核
                str = "已审核";
                break;

            case "2"://自动停课
                str = "自动停课";
                break;

            case "3"://手动停课
                str = "手动停课";
                break;

            case "7"://正常结束流程
                str = "正常结束流程";
                break;

            case "8"://退费结束流程
                str = "退费结束流程";
                break;

            case "9"://分期结束流程
                str = "分期结束流程";
                break;

            case "10"://正常结束
                str = "正常结束";
                break;

            case "11"://退费结束
                str = "退费结束";
                break;

            case "12"://分期非正常
                str = "分期非正常";
                break;

        }
        return str;
    }

    public void setExamine(String examine) {
        this.examine = examine;
    }

    private String signDate;//新生签课时间
    /**
     * Though described as a day difference from signDate, the value is not computed here; the
     * getter returns whatever the caller set.
     */
    private String DetailcreateTime;//跟踪时间(与签课时间相差天数)
    /**
     * The raw code that getExamineTransform reads; examineName is a separate field and is not
     * filled from it.
     */
    private String examine;//合同审核状态

    public String getApproveName() {
        return approveName;
    }

    public void setApproveName(String approveName) {
        this.approveName = approveName;
    }

    public String getSigningTypeName() {
        return signingTypeName;
    }

    public void setSigningTypeName(String signingTypeName) {
        this.signingTypeName = signingTypeName;
    }

    private String approveName;//操作人
    private String signingTypeName;//签课类型名称

    public String getEndContractType() {
        return endContractType;
    }

    public void setEndContractType(String endContractType) {
        this.endContractType = endContractType;
    }

    public String getEndContractTypeName() {
        return endContractTypeName;
    }

    public void setEndContractTypeName(String endContractTypeName) {
        this.endContractTypeName = endContractTypeName;
    }

    /**
     * ID and name are set independently, with no lookup here from endContractType to
     * endContractTypeName; endType and endTypeName follow the same pattern.
     */
    private String endContractType;//结束类型ID
    private String endContractTypeName;//结束类型名称
    private String examineName;//审核状态

    public String getExamineName() {
        return examineName;
    }

    public void setExamineName(String examineName) {
        this.examineName = examineName;
    }

    private String endType;//类别ID
    private String endTypeName;//类别名称

    public String getEndType() {
        return endType;
    }

    public void setEndType(String endType) {
        this.endType = endType;

    }

    public String getEndTypeName() {
        return endTypeName;
    }

    public void setEndTypeName(String endTypeName) {
        this.endTypeName = endTypeName;
    }

    public String getHasmoney() {
        return hasmoney;
    }

    public void setHasmoney(String hasmoney) {
        this.hasmoney = hasmoney;
    }

    /**
     * A text amount, not compared here with sjExpenses or ye.
     */
    private String hasmoney;               //已缴学费

}
