/*
 * One contract row in the list of contracts awaiting the end of review, held in ten text fields
 * that can only be read through getters and are filled by reflection, as when MK366ContractEndJson
 * is parsed. The three time fields, headTeacherApproveTime, headerTeacherSignTime and
 * headmasterSignTime, are separate values kept as unparsed strings. Any formatting or comparison
 * of them therefore happens in the caller.
 */
package com.renriren.e.page.staff.data.workbench.waiting.contract;

/**
 * 待审核结束的合同
 */
public class MK366ContractEnd {
    private String contractId;
    private String studentName;
    private String consultantName;
    private String headTeacherApproveTime;
    private String gradeName;
    private String campusName;
    private String contractNumber;
    private String examineName;
    private String headerTeacherSignTime;
    private String headmasterSignTime;

    public String getContractId() {
        return contractId;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getConsultantName() {
        return consultantName;
    }

    public String getHeadTeacherApproveTime() {
        return headTeacherApproveTime;
    }

    public String getGradeName() {
        return gradeName;
    }

    public String getCampusName() {
        return campusName;
    }

    public String getContractNumber() {
        return contractNumber;
    }

    public String getExamineName() {
        return examineName;
    }

    public String getHeaderTeacherSignTime() {
        return headerTeacherSignTime;
    }

    public String getHeadmasterSignTime() {
        return headmasterSignTime;
    }
}
