/*
 * Carries one class-hour record as plain String fields with getters only; nothing in the class
 * assigns them. Because it is Serializable and every field is a String, an instance can be put
 * into an Intent extra and read back on another screen. Values that look numeric, such as
 * classcount and classlength, and the times in starttime and endtime, stay strings. Callers
 * therefore parse them, and flags such as classstate or isHaveFeedState are compared as text.
 */
package com.renriren.e.page.staff.data.e_class;

import java.io.Serializable;

/**
 * 电子课时单（列表、详情、随堂反馈共用）
 */
public class MK366EclassBean implements Serializable {
    /**
     * id and classInfoId are separate fields with separate getters; neither is derived from the
     * other here.
     */
    private String id;
    private String classInfoId;//电子课时单Id
    private String classStudentInfoId;//课时学段关系id
    /**
     * Most references come as an id plus a display name (campus, student, contract, grade, course,
     * teacher, head teacher), and nothing in this class keeps each pair consistent.
     */
    private String campusId;//校区
    private String campusName;
    private String studentId;
    private String studentName;//学生姓名
    private String contractId;
    private String contractNumber;//合同号
    private String contractType;
    private String gradeId;
    private String gradeName;//年级
    private String courseId;
    private String courseName;//教学科目
    private String teacherId;
    private String teacherName;//授课老师
    /**
     * The id field is spelled headerTeacherId while its name field is headTeacherName; each getter
     * follows its own field's spelling.
     */
    private String headerTeacherId;
    private String headTeacherName;//班主任
    /**
     * The four count fields (classcount, classcountTotal, classcountzjs, classcountzs) are
     * independent strings, and no relation among them is computed here.
     */
    private String classcount;//课时数
    private String classcountTotal;
    private String classcountzjs;
    private String classcountzs;
    private String classlength;//课程时长
    private String classstate;//课时状态 0未确认 1已确认
    /**
     * classstateName is stored beside classstate as its own string, so the two can disagree if
     * only one is filled.
     */
    private String classstateName;
    private String classtype;//课时性质
    private String studenttype;//课时性质id
    private String studenttype2;
    private String matchType;
    private String xzState;
    private String starttime;//上课时间
    private String endtime;//结束时间
    private String fileUrl1;//图片
    /**
     * Creator and updater appear only as ids with raw time strings; no names are carried for them.
     */
    private String createUserId;
    private String createTime;
    private String updateUserId;
    private String updateTime;
    private String isHaveFeedState;//反馈状态 1已反馈
    private String parentName;//反馈的家长
    private String content;//反馈内容

    public String getId() {
        return id;
    }

    public String getClassInfoId() {
        return classInfoId;
    }

    public String getClassStudentInfoId() {
        return classStudentInfoId;
    }

    public String getCampusId() {
        return campusId;
    }

    public String getCampusName() {
        return campusName;
    }

    public String getStudentId() {
        return studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getContractId() {
        return contractId;
    }

    public String getContractNumber() {
        return contractNumber;
    }

    public String getContractType() {
        return contractType;
    }

    public String getGradeId() {
        return gradeId;
    }

    public String getGradeName() {
        return gradeName;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getHeaderTeacherId() {
        return headerTeacherId;
    }

    public String getHeadTeacherName() {
        return headTeacherName;
    }

    public String getClasscount() {
        return classcount;
    }

    public String getClasscountTotal() {
        return classcountTotal;
    }

    public String getClasscountzjs() {
        return classcountzjs;
    }

    public String getClasscountzs() {
        return classcountzs;
    }

    public String getClasslength() {
        return classlength;
    }

    public String getClassstate() {
        return classstate;
    }

    public String getClassstateName() {
        return classstateName;
    }

    public String getClasstype() {
        return classtype;
    }

    public String getStudenttype() {
        return studenttype;
    }

    public String getStudenttype2() {
        return studenttype2;
    }

    public String getMatchType() {
        return matchType;
    }

    public String getXzState() {
        return xzState;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getFileUrl1() {
        return fileUrl1;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUpdateUserId() {
        return updateUserId;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getIsHaveFeedState() {
        return isHaveFeedState;
    }

    public String getParentName() {
        return parentName;
    }

    public String getContent() {
        return content;
    }
}
