/*
 * Carries one discount application: the student and contract it belongs to, and the original
 * service fee, per-hour price, gift hours and term fee, each paired with a remark, plus the total
 * discount and its remark. All fields are Strings read and written through getter and setter
 * pairs, with no checks and no derived values. It implements Serializable, so instances can be
 * used wherever a Serializable is required, such as an Android Intent extra or Bundle.
 */
package com.renriren.e.page.staff.data.workbench.waiting.discount;

import java.io.Serializable;

//优惠申请对象
public class MK366BeanDiscout implements Serializable {
    /**
     * No serialVersionUID is declared, so Java computes one from the class structure; adding,
     * removing or renaming a field changes it, and copies serialized earlier will no longer
     * deserialize.
     */
    private String id;//id
    private String studentName;//学生姓名
    private String campusName;//学生校区
    private String gradeName;//学生年级
    private String consultantName;//学习顾问
    private String contractNumber;//合同号
    private String contractType;//合同类型
    /**
     * createTime is plain text, and no date format is enforced here.
     */
    private String createTime;//创建时间

    /**
     * Each original value is followed by a remark field, but the remark numbers do not follow
     * field order: going by the field comments, remark5 belongs to freetotalExpenses and remark4
     * to freeClassTime2.
     */
    private String freeComplexServiceFee;//原综合服务费
    private String remark1;//原综合服务费备注
    private String freePricePerClassTime;//原单课时定价
    private String remark2;//原单课时定价备注
    /**
     * freeClassTime1 and freeClassTime2 are separate values, and nothing here adds them together.
     */
    private String freeClassTime1;//原赠送课时
    private String remark3;//原赠送课时备注
    private String freetotalExpenses;//原期费
    private String remark5;//原期费备注
    private String freeClassTime2;//原赠送课时2
    private String remark4;//原期费课时备注

    /**
     * Unlike every other field, this name begins with a capital letter, so anything that maps by
     * field name must use AllYH and AllYHRemark exactly.
     */
    private String AllYH;//优惠合计金额
    private String AllYHRemark;//优惠合计备注

    /**
     * Getters return stored values unchanged, so a field that was never set reads as null.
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

    public String getCampusName() {
        return campusName;
    }

    public void setCampusName(String campusName) {
        this.campusName = campusName;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public String getConsultantName() {
        return consultantName;
    }

    public void setConsultantName(String consultantName) {
        this.consultantName = consultantName;
    }

    public String getContractNumber() {
        return contractNumber;
    }

    public void setContractNumber(String contractNumber) {
        this.contractNumber = contractNumber;
    }

    public String getContractType() {
        return contractType;
    }

    public void setContractType(String contractType) {
        this.contractType = contractType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getFreeComplexServiceFee() {
        return freeComplexServiceFee;
    }

    public void setFreeComplexServiceFee(String freeComplexServiceFee) {
        this.freeComplexServiceFee = freeComplexServiceFee;
    }

    public String getRemark1() {
        return remark1;
    }

    public void setRemark1(String remark1) {
        this.remark1 = remark1;
    }

    public String getFreePricePerClassTime() {
        return freePricePerClassTime;
    }

    public void setFreePricePerClassTime(String freePricePerClassTime) {
        this.freePricePerClassTime = freePricePerClassTime;
    }

    public String getRemark2() {
        return remark2;
    }

    public void setRemark2(String remark2) {
        this.remark2 = remark2;
    }

    public String getFreeClassTime1() {
        return freeClassTime1;
    }

    public void setFreeClassTime1(String freeClassTime1) {
        this.freeClassTime1 = freeClassTime1;
    }

    public String getRemark3() {
        return remark3;
    }

    public void setRemark3(String remark3) {
        this.remark3 = remark3;
    }

    public String getFreetotalExpenses() {
        return freetotalExpenses;
    }

    public void setFreetotalExpenses(String freetotalExpenses) {
        this.freetotalExpenses = freetotalExpenses;
    }

    public String getRemark5() {
        return remark5;
    }

    public void setRemark5(String remark5) {
        this.remark5 = remark5;
    }

    public String getFreeClassTime2() {
        return freeClassTime2;
    }

    public void setFreeClassTime2(String freeClassTime2) {
        this.freeClassTime2 = freeClassTime2;
    }

    public String getRemark4() {
        return remark4;
    }

    public void setRemark4(String remark4) {
        this.remark4 = remark4;
    }

    public String getAllYH() {
        return AllYH;
    }

    /**
     * The parameter name differs in case from the field, so this plain assignment reaches the
     * field without needing this.
     */
    public void setAllYH(String allYH) {
        AllYH = allYH;
    }

    public String getAllYHRemark() {
        return AllYHRemark;
    }

    public void setAllYHRemark(String allYHRemark) {
        AllYHRemark = allYHRemark;
    }
}
