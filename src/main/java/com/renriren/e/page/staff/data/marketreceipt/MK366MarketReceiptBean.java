/*
 * Carries one market-department reception record (student, contact, source, intentionality, focus
 * classes and a two-level approval) as a serializable holder with a getter and setter per field
 * and no logic of its own. Every field is text except focusClassList, so IDs, state codes and
 * timestamps travel as strings and keep leading zeros such as "001". No accessor validates or
 * derives anything, so the approval fields, the two focus-class forms and the intentionality pair
 * agree only as far as the code that fills them makes them agree.
 */
package com.renriren.e.page.staff.data.marketreceipt;

import java.io.Serializable;
import java.util.List;

/**
 * 市场部接待记录
 */
public class MK366MarketReceiptBean implements Serializable {

    private String id; //主键
    /**
     * Kept apart from createUserId and upStringUserId; nothing here copies one into the others, so
     * a caller that wants the logged-in user recorded as creator or updater must set those fields
     * too.
     */
    private String curUserId; // 当前登录人的ID

    /**
     * Each ID and its name are stored independently: changing userId does not refresh userName.
     * The same holds for the consultant, grade, info source, leader, principal and campus pairs
     * below.
     */
    private String userId;//接待人员ID
    private String userName; //接待人员姓名

    private String consultantId;//咨询顾问ID
    private String consultantName;//咨询顾问名字

    private String studentId; //学生id
    private String studentName; //学生名字
    private String gradeId; //学生年级ID
    private String gradeName; //学生年级名称
    private String parentPhone; //家长电话
    private String address; //地址
    private String infoSourceId; //信息来源ID
    private String infoSourceName;//信息来源名字
    private String intentionality; //意向性
    /**
     * Holds the whole ID list as one delimited string. focusClassValues and focusClassList are
     * separate fields, and no setter splits, joins or syncs them, so setting two IDs here leaves
     * focusClassList unchanged.
     */
    private String focusClassIds;//重点关注班级ID用，分隔
    private String focusClassValues;//重点关注班级名字
    private String description; //描述(意向性低 原因描述)
    /**
     * Separate from intentionality; the class does not turn a value in intentionality into this
     * string or back.
     */
    private String Stringentionality;//意向性字符串
    private String delFlg;//删除标记
    private String createTime;//创建时间
    private String createUserId; //创建人
    private String upStringTime;//更新时间
    private String upStringUserId;//更新人
    /**
     * Because the field is a String, "001" and "1" are different values, so callers must store the
     * codes with exactly the digits shown, leading zeros included. This field is not updated when
     * submitState, leaderState or principalState change.
     */
    private String curState; //当前状态（100提交 001 负责人驳回 002 园长驳回  3 完成）
    private String submitState; //提交状态(1未提交 2已提交)
    /**
     * Null means no decision is recorded. Setting this to approved does not clear
     * leaderRejectRmark, so a remark from an earlier rejection stays until a caller overwrites it;
     * principalState and principalRejectRmark behave the same way.
     */
    private String leaderState;//负责人审批状态(0驳回 1通过)
    private String leaderRejectRmark;//负责人驳回备注
    private String leaderId; //负责人ID
    private String leaderName;//负责人
    private String principalState;//园长审批状态(0驳回 1通过)
    private String principalRejectRmark;//园长驳回备注
    private String principalId; //园长ID
    private String principalName;//园长
    private String campusId;//提交校区ID
    private String campusName;//提交校区名字
    private String contractId;//合同表ID
    private String schoolName;//学校
    /**
     * The setter stores the caller's list reference, not a copy, and the getter returns that same
     * reference, so changes made through either side change the bean's contents. Null is accepted
     * and returned as is.
     */
    private List<String> focusClassList;//意向班级
    /**
     * The bean only carries this flag and does not block any setter while it is "1", so the rule
     * that updates are allowed only in the rejected state must be enforced by the caller.
     */
    private String isReject;//1 未驳回 2已驳回 驳回状态下可以更新

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return this.id;
    }

    public void setCurUserId(String curUserId) {
        this.curUserId = curUserId;
    }

    public String getCurUserId() {
        return curUserId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getStudentId() {
        return this.studentId;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getStudentName() {
        return this.studentName;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public String getGradeId() {
        return this.gradeId;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public String getGradeName() {
        return this.gradeName;
    }

    public void setParentPhone(String parentPhone) {
        this.parentPhone = parentPhone;
    }

    public String getParentPhone() {
        return this.parentPhone;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return this.address;
    }

    public void setInfoSourceId(String infoSourceId) {
        this.infoSourceId = infoSourceId;
    }

    public String getInfoSourceId() {
        return this.infoSourceId;
    }

    public void setInfoSourceName(String infoSourceName) {
        this.infoSourceName = infoSourceName;
    }

    public String getInfoSourceName() {
        return this.infoSourceName;
    }

    public String getIntentionality() {
        return this.intentionality;
    }

    public void setIntentionality(String intentionality) {
        this.intentionality = intentionality;
    }

    public void setFocusClassIds(String focusClassIds) {
        this.focusClassIds = focusClassIds;
    }

    public String getFocusClassIds() {
        return this.focusClassIds;
    }

    public void setFocusClassValues(String focusClassValues) {
        this.focusClassValues = focusClassValues;
    }

    public String getFocusClassValues() {
        return this.focusClassValues;
    }

    /**
     * The parameter has the same name as the field, so the this. prefix is what makes the
     * assignment reach the field; without it the parameter would be assigned to itself.
     */
    public void setStringentionality(String Stringentionality) {
        this.Stringentionality = Stringentionality;
    }

    public String getStringentionality() {
        return Stringentionality;
    }

    public void setSubmitState(String submitState) {
        this.submitState = submitState;
    }

    public String getSubmitState() {
        return this.submitState;
    }

    public void setLeaderState(String leaderState) {
        this.leaderState = leaderState;
    }

    public String getLeaderState() {
        return this.leaderState;
    }

    public void setLeaderRejectRmark(String leaderRejectRmark) {
        this.leaderRejectRmark = leaderRejectRmark;
    }

    public String getLeaderRejectRmark() {
        return this.leaderRejectRmark;
    }

    public void setLeaderId(String leaderId) {
        this.leaderId = leaderId;
    }

    public String getLeaderId() {
        return this.leaderId;
    }

    public void setLeaderName(String leaderName) {
        this.leaderName = leaderName;
    }

    public String getLeaderName() {
        return this.leaderName;
    }

    public void setCampusId(String campusId) {
        this.campusId = campusId;
    }

    public String getCampusId() {
        return this.campusId;
    }

    public void setCampusName(String campusName) {
        this.campusName = campusName;
    }

    public String getCampusName() {
        return this.campusName;
    }

    public void setPrincipalId(String principalId) {
        this.principalId = principalId;
    }

    public String getPrincipalId() {
        return this.principalId;
    }

    public void setPrincipalName(String principalName) {
        this.principalName = principalName;
    }

    public String getPrincipalName() {
        return this.principalName;
    }

    public void setPrincipalState(String principalState) {
        this.principalState = principalState;
    }

    public String getPrincipalState() {
        return this.principalState;
    }

    public void setPrincipalRejectRmark(String principalRejectRmark) {
        this.principalRejectRmark = principalRejectRmark;
    }

    public String getPrincipalRejectRmark() {
        return this.principalRejectRmark;
    }

    public void setConsultantId(String consultantId) {
        this.consultantId = consultantId;
    }

    public String getConsultantId() {
        return this.consultantId;
    }

    public void setConsultantName(String consultantName) {
        this.consultantName = consultantName;
    }

    public String getConsultantName() {
        return this.consultantName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDelFlg(String delFlg) {
        this.delFlg = delFlg;
    }

    public String getDelFlg() {
        return this.delFlg;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public String getCreateUserId() {
        return this.createUserId;
    }

    public void setUpStringTime(String upStringTime) {
        this.upStringTime = upStringTime;
    }

    public String getUpStringTime() {
        return this.upStringTime;
    }

    public void setUpStringUserId(String upStringUserId) {
        this.upStringUserId = upStringUserId;
    }

    public String getUpStringUserId() {
        return this.upStringUserId;
    }

    public void setCurState(String curState) {
        this.curState = curState;
    }

    public String getCurState() {
        return this.curState;
    }

    public void setContractId(String contractId) {
        this.contractId = contractId;
    }

    public String getContractId() {
        return this.contractId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public void setFocusClassList(List<String> focusClassList) {
        this.focusClassList = focusClassList;
    }

    public List<String> getFocusClassList() {
        return focusClassList;
    }

    public String getIsReject() {
        return isReject;
    }

    public void setIsReject(String isReject) {
        this.isReject = isReject;
    }
}
