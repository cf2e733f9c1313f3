package com.renriren.e.page.staff.data.invoice;

import com.renriren.e.page.staff.sub_home.invoicingapplication.invoiceBean.FileInfoDTOList;

import java.io.Serializable;
import java.util.List;

/**
 * 发票申请（列表的一行，修改/审核页经 Intent 的 "bean" 传入）
 */
public class MK366InvoiceApply implements Serializable {
    private String id;
    private String applyNo;
    private String applyTime;
    private String applyState;
    private String applyUserId;
    private String applyUserName;
    private String applyCampusId;
    private String applyCampusName;
    private String studentId;
    private String studentName;
    private String invoiceType;
    private String cilentCompanyId;
    private String cilentCompanyName;
    private String clientIdNumber;
    private String clientAddressPhone;
    private String clientBankName;
    private String clientBankAccount;
    private String invoiceAmount;
    private String invoiceContent;
    private String receiveType;
    private String isTaxpayer;
    private String receiveAccount;
    private String receiveAccountNo;
    private String clientName;
    private String invoiceCompanyName;
    private String invoiceCompanyAccount;
    private String invoiceUserId;
    private String invoiceUserName;
    private String invoiceId;
    private String invoiceNumber;
    private String invoiceOtherNo;
    private String invoiceDate;
    private String remark;
    private String rejectContent;
    private String contractNumberStr;
    private List<FileInfoDTOList> fileInfoDTOList;

    public String getId() {
        return id;
    }

    public String getApplyNo() {
        return applyNo;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public String getApplyState() {
        return applyState;
    }

    public String getApplyUserId() {
        return applyUserId;
    }

    public String getApplyUserName() {
        return applyUserName;
    }

    public String getApplyCampusId() {
        return applyCampusId;
    }

    public String getApplyCampusName() {
        return applyCampusName;
    }

    public String getStudentId() {
        return studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getInvoiceType() {
        return invoiceType;
    }

    public String getCilentCompanyId() {
        return cilentCompanyId;
    }

    public String getCilentCompanyName() {
        return cilentCompanyName;
    }

    public String getClientIdNumber() {
        return clientIdNumber;
    }

    public String getClientAddressPhone() {
        return clientAddressPhone;
    }

    public String getClientBankName() {
        return clientBankName;
    }

    public String getClientBankAccount() {
        return clientBankAccount;
    }

    public String getInvoiceAmount() {
        return invoiceAmount;
    }

    public String getInvoiceContent() {
        return invoiceContent;
    }

    public String getReceiveType() {
        return receiveType;
    }

    public String getIsTaxpayer() {
        return isTaxpayer;
    }

    public String getReceiveAccount() {
        return receiveAccount;
    }

    public String getReceiveAccountNo() {
        return receiveAccountNo;
    }

    public String getClientName() {
        return clientName;
    }

    public String getInvoiceCompanyName() {
        return invoiceCompanyName;
    }

    public String getInvoiceCompanyAccount() {
        return invoiceCompanyAccount;
    }

    public String getInvoiceUserId() {
        return invoiceUserId;
    }

    public String getInvoiceUserName() {
        return invoiceUserName;
    }

    public String getInvoiceId() {
        return invoiceId;
    }

    public String getInvoiceNumber() {
        return invoiceNumber;
    }

    public String getInvoiceOtherNo() {
        return invoiceOtherNo;
    }

    public String getInvoiceDate() {
        return invoiceDate;
    }

    public String getRemark() {
        return remark;
    }

    public String getRejectContent() {
        return rejectContent;
    }

    public String getContractNumberStr() {
        return contractNumberStr;
    }

    public List<FileInfoDTOList> getFileInfoDTOList() {
        return fileInfoDTOList;
    }
}
