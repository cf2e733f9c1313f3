/*
 * Holds one invoice application as String fields plus a list of attached file records, with
 * getters only and nothing in the class assigning values. It is passed between screens as a
 * Serializable extra, so every field must stay serializable. The Strings are serializable, but
 * fileInfoDTOList serializes only if the list instance and each FileInfoDTOList in it are
 * Serializable; otherwise writing the object fails with NotSerializableException.
 */
package com.renriren.e.page.staff.data.invoice;

import com.renriren.e.page.staff.sub_home.invoicingapplication.invoiceBean.FileInfoDTOList;

import java.io.Serializable;
import java.util.List;

/**
 * 发票申请（列表的一行，修改/审核页经 Intent 的 "bean" 传入）
 */
public class MK366InvoiceApply implements Serializable {
    /**
     * Every field except fileInfoDTOList is protected, so same-package code and subclasses can
     * read them directly; fileInfoDTOList is reachable only through its getter.
     */
    protected String id;
    protected String applyNo;
    protected String applyTime;
    /**
     * applyState is text, so state checks compare strings; this class does not define its values.
     */
    protected String applyState;
    protected String applyUserId;
    protected String applyUserName;
    protected String applyCampusId;
    protected String applyCampusName;
    protected String studentId;
    protected String studentName;
    protected String invoiceType;
    /**
     * Spelled cilent here but client in the neighbouring fields; each getter mirrors its own
     * field's spelling exactly, for example getCilentCompanyId and getClientIdNumber.
     */
    protected String cilentCompanyId;
    protected String cilentCompanyName;
    protected String clientIdNumber;
    protected String clientAddressPhone;
    protected String clientBankName;
    protected String clientBankAccount;
    /**
     * invoiceAmount is a String, so any arithmetic or comparison needs parsing by the caller.
     */
    protected String invoiceAmount;
    protected String invoiceContent;
    /**
     * receiveType and isTaxpayer are text flags, and their values are not decoded here.
     */
    protected String receiveType;
    protected String isTaxpayer;
    protected String receiveAccount;
    protected String receiveAccountNo;
    protected String clientName;
    protected String invoiceCompanyName;
    protected String invoiceCompanyAccount;
    protected String invoiceUserId;
    protected String invoiceUserName;
    /**
     * invoiceId, invoiceNumber, invoiceOtherNo and invoiceDate are separate fields from applyNo
     * and applyTime, and none is derived from another.
     */
    protected String invoiceId;
    protected String invoiceNumber;
    protected String invoiceOtherNo;
    protected String invoiceDate;
    protected String remark;
    protected String rejectContent;
    protected String contractNumberStr;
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

    /**
     * Returns the stored list reference itself, so any change made through the returned list also
     * changes this object.
     */
    public List<FileInfoDTOList> getFileInfoDTOList() {
        return fileInfoDTOList;
    }
}
