/*
 * One student row for the over-30-days-without-class list, held in six text fields that are read
 * through getters and filled by reflection. contractType arrives as a code string and is not
 * translated here, and starttime is kept unparsed.
 */
package com.renriren.e.page.staff.data.workbench.waiting.mk30dayoffline;

/**
 * 待我处理-超过30天未上课
 */
public class MK366_30dayoff {
    private String studentName;//学生姓名
    private String campusName;//校区
    private String contractType;//合同类型 0一对一 1小班 2托班
    private String contractNumber;//合同号
    private String userName;//负责人
    private String starttime;//最后上课时间

    public String getStudentName() {
        return studentName;
    }

    public String getCampusName() {
        return campusName;
    }

    public String getContractType() {
        return contractType;
    }

    public String getContractNumber() {
        return contractNumber;
    }

    public String getUserName() {
        return userName;
    }

    public String getStarttime() {
        return starttime;
    }
}
