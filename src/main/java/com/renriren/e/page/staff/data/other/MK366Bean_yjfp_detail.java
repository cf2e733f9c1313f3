/*
 * Holds one allocation record's detail as read-only strings. Each linked item is an id paired with
 * a display name: campus contract, student, contract, receipt, campus and consultant. The rate is
 * kept on its own.
 */
package com.renriren.e.page.staff.data.other;

/**
 * 业绩分配：一条记录的详情
 */
public class MK366Bean_yjfp_detail {
    private String campusContractId;//校区合同号
    /**
     * Each name field sits beside its id field. Nothing here checks that an id and its name belong
     * together, so a change to one needs the other changed too.
     */
    private String campusContractName;
    private String studentId;
    private String studentName;//学生
    private String contractHTId;//合同
    private String contractHTNo;
    private String contractId;//收据
    private String contractNo;
    private String campusId;//校区
    private String campusName;
    private String consultantId;//咨询师
    private String consultantName;
    /**
     * rate is a string, so parse it before use. If the source leaves it out, it reads as null and
     * parsing would fail.
     */
    private String rate;//分配比例

    public String getCampusContractId() {
        return campusContractId;
    }

    public String getCampusContractName() {
        return campusContractName;
    }

    public String getStudentId() {
        return studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getContractHTId() {
        return contractHTId;
    }

    public String getContractHTNo() {
        return contractHTNo;
    }

    public String getContractId() {
        return contractId;
    }

    public String getContractNo() {
        return contractNo;
    }

    public String getCampusId() {
        return campusId;
    }

    public String getCampusName() {
        return campusName;
    }

    public String getConsultantId() {
        return consultantId;
    }

    public String getConsultantName() {
        return consultantName;
    }

    public String getRate() {
        return rate;
    }
}
