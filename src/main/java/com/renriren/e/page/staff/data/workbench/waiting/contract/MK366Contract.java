/*
 * One contract row of a waiting list, held in nine text fields. Each field is read through a
 * getter and never set in code, so the fields are filled by reflection, as when MK366ContractJson
 * is parsed. Times and the contract type stay raw strings, with no parsing here.
 */
package com.renriren.e.page.staff.data.workbench.waiting.contract;

/**
 * 待校区审核的合同
 */
public class MK366Contract {
    private String id;
    private String contractId;
    private String contractType;
    private String studentName;
    private String consultantName;
    private String updateTime;
    private String gradeName;
    private String campusName;
    private String contractNumber;

    public String getId() {
        return id;
    }

    public String getContractId() {
        return contractId;
    }

    public String getContractType() {
        return contractType;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getConsultantName() {
        return consultantName;
    }

    public String getUpdateTime() {
        return updateTime;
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
}
