/*
 * Holds one class-scarcity work order row: student, contract, pricing, class-hour counts,
 * consultant, campus and head teacher details, each read and written through a plain getter and
 * setter pair. Every field is a String, including money amounts and class counts, so the bean does
 * no arithmetic or validation, and a field that was never set reads as null. Unlike the discount
 * and rejection beans beside it, it does not implement Serializable.
 */
package com.renriren.e.page.staff.data.workbench.waiting.classScarcity;

//上课稀缺
public class MK366ClassScarcityBean {
    private String id;//工单id
    private String studentName;//学生姓名
    private String gradeName;//学生年级
    private String contractNumber;//合同号
    private String phoneNumer;//手机号
    /**
     * Amounts here and below are kept as text exactly as set, so any numeric use needs the caller
     * to parse them and to handle blank or non-numeric text.
     */
    private String lastmoney;//合同金额
    private String sjExpenses;//实缴费用
    private String pricePerClassTime;//单课时定价
    /**
     * sjPerClass and pricePerClassTime are stored independently; nothing here derives either one
     * from sjExpenses, lastmoney or totalClassCount.
     */
    private String sjPerClass;//单课时实缴价格
    private String totalClassCount;//总课时
    /**
     * The three class counts are set separately and nothing checks them against each other, so
     * nowClassCount plus leftClassCount equals totalClassCount only if whoever fills the bean
     * keeps it that way.
     */
    private String nowClassCount;//已上课时
    private String leftClassCount;//剩余课时
    private String leftClassCountFee;//剩余课时费用
    /**
     * The consultant's name and id are separate fields, and setting one never updates the other.
     */
    private String consultantName;//负责学习顾问姓名
    private String consultant;//负责学习顾问id
    private String campusId;//学生校区id
    private String campusName;//学生校区名称
    /**
     * The head teacher's id and name are split the same way as the consultant fields, so both must
     * be set together to stay matched.
     */
    private String headerTeacherId;//课程班主任id
    private String headerTeacherName;//课程班主任姓名


    /**
     * Getters return the field as stored, with no default or trimming, so an unset field gives
     * null.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public String getContractNumber() {
        return contractNumber;
    }

    public void setContractNumber(String contractNumber) {
        this.contractNumber = contractNumber;
    }

    /**
     * The accessors keep the field's spelling, so the bean-style property name is phoneNumer.
     */
    public String getPhoneNumer() {
        return phoneNumer;
    }

    public void setPhoneNumer(String phoneNumer) {
        this.phoneNumer = phoneNumer;
    }

    public String getLastmoney() {
        return lastmoney;
    }

    public void setLastmoney(String lastmoney) {
        this.lastmoney = lastmoney;
    }

    public String getSjExpenses() {
        return sjExpenses;
    }

    public void setSjExpenses(String sjExpenses) {
        this.sjExpenses = sjExpenses;
    }

    public String getPricePerClassTime() {
        return pricePerClassTime;
    }

    public void setPricePerClassTime(String pricePerClassTime) {
        this.pricePerClassTime = pricePerClassTime;
    }

    public String getSjPerClass() {
        return sjPerClass;
    }

    public void setSjPerClass(String sjPerClass) {
        this.sjPerClass = sjPerClass;
    }

    public String getTotalClassCount() {
        return totalClassCount;
    }

    public void setTotalClassCount(String totalClassCount) {
        this.totalClassCount = totalClassCount;
    }

    public String getNowClassCount() {
        return nowClassCount;
    }

    public void setNowClassCount(String nowClassCount) {
        this.nowClassCount = nowClassCount;
    }

    public String getLeftClassCount() {
        return leftClassCount;
    }

    public void setLeftClassCount(String leftClassCount) {
        this.leftClassCount = leftClassCount;
    }

    public String getLeftClassCountFee() {
        return leftClassCountFee;
    }

    public void setLeftClassCountFee(String leftClassCountFee) {
        this.leftClassCountFee = leftClassCountFee;
    }

    public String getConsultantName() {
        return consultantName;
    }

    public void setConsultantName(String consultantName) {
        this.consultantName = consultantName;
    }

    public String getConsultant() {
        return consultant;
    }

    public void setConsultant(String consultant) {
        this.consultant = consultant;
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

    public String getHeaderTeacherId() {
        return headerTeacherId;
    }

    public void setHeaderTeacherId(String headerTeacherId) {
        this.headerTeacherId = headerTeacherId;
    }

    public String getHeaderTeacherName() {
        return headerTeacherName;
    }

    public void setHeaderTeacherName(String headerTeacherName) {
        this.headerTeacherName = headerTeacherName;
    }
}
