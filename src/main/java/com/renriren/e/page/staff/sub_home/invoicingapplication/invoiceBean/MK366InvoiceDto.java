/*
 * Writable form of an invoice application. This subclass adds one setter for each field of
 * MK366InvoiceApply, and each setter assigns the inherited field directly, which compiles because
 * the parent makes those fields visible to subclasses in other packages. It also declares three
 * fields of its own: a second remark, the contract numbers as a list, and the per-invoice detail
 * rows. Callers fill the form through these setters and then serialize it; the three added fields
 * have no getters, so they are read, if ever, by reflection.
 */
package com.renriren.e.page.staff.sub_home.invoicingapplication.invoiceBean;

import com.renriren.e.page.staff.data.invoice.MK366InvoiceApply;

import java.util.ArrayList;

/**
 * 开票申请表单（保存/审批时放在 "dto" 下提交），字段与列表中的发票申请相同
 */
public class MK366InvoiceDto extends MK366InvoiceApply {
    private String remark2;
    /**
     * List form of the contract numbers, separate from the inherited contractNumberStr; nothing
     * here keeps the two in step, so a caller sets each one as needed.
     */
    private ArrayList<String> contractNumberStrValue;
    /**
     * Per-invoice rows of MK366InvoiceDto_detail; the field is null until
     * setInvoiceApplyDetailDTOs runs.
     */
    private ArrayList<MK366InvoiceDto_detail> invoiceApplyDetailDTOs;

    /**
     * Every setter in this class only assigns its field, with no trimming, validation or null
     * check, so passing null clears the value.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setApplyNo(String applyNo) {
        this.applyNo = applyNo;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public void setApplyState(String applyState) {
        this.applyState = applyState;
    }

    public void setApplyUserId(String applyUserId) {
        this.applyUserId = applyUserId;
    }

    public void setApplyUserName(String applyUserName) {
        this.applyUserName = applyUserName;
    }

    public void setApplyCampusId(String applyCampusId) {
        this.applyCampusId = applyCampusId;
    }

    public void setApplyCampusName(String applyCampusName) {
        this.applyCampusName = applyCampusName;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }

    /**
     * The Cilent spelling matches the inherited fields cilentCompanyId and cilentCompanyName,
     * while the four setters after these use client. Each setter must keep the spelling of its
     * field for the assignment to compile.
     */
    public void setCilentCompanyId(String cilentCompanyId) {
        this.cilentCompanyId = cilentCompanyId;
    }

    public void setCilentCompanyName(String cilentCompanyName) {
        this.cilentCompanyName = cilentCompanyName;
    }

    public void setClientIdNumber(String clientIdNumber) {
        this.clientIdNumber = clientIdNumber;
    }

    public void setClientAddressPhone(String clientAddressPhone) {
        this.clientAddressPhone = clientAddressPhone;
    }

    public void setClientBankName(String clientBankName) {
        this.clientBankName = clientBankName;
    }

    public void setClientBankAccount(String clientBankAccount) {
        this.clientBankAccount = clientBankAccount;
    }

    /**
     * The amount is text, so no parsing or rounding happens in this class.
     */
    public void setInvoiceAmount(String invoiceAmount) {
        this.invoiceAmount = invoiceAmount;
    }

    public void setInvoiceContent(String invoiceContent) {
        this.invoiceContent = invoiceContent;
    }

    public void setReceiveType(String receiveType) {
        this.receiveType = receiveType;
    }

    /**
     * isTaxpayer is a String, not a boolean, and the caller's text is stored unchanged.
     */
    public void setIsTaxpayer(String isTaxpayer) {
        this.isTaxpayer = isTaxpayer;
    }

    public void setReceiveAccount(String receiveAccount) {
        this.receiveAccount = receiveAccount;
    }

    public void setReceiveAccountNo(String receiveAccountNo) {
        this.receiveAccountNo = receiveAccountNo;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public void setInvoiceCompanyName(String invoiceCompanyName) {
        this.invoiceCompanyName = invoiceCompanyName;
    }

    public void setInvoiceCompanyAccount(String invoiceCompanyAccount) {
        this.invoiceCompanyAccount = invoiceCompanyAccount;
    }

    public void setInvoiceUserId(String invoiceUserId) {
        this.invoiceUserId = invoiceUserId;
    }

    public void setInvoiceUserName(String invoiceUserName) {
        this.invoiceUserName = invoiceUserName;
    }

    /**
     * These invoice fields, down to setInvoiceDate, have counterparts on MK366InvoiceDto_detail,
     * which carries the same kind of values once per invoice row.
     */
    public void setInvoiceId(String invoiceId) {
        this.invoiceId = invoiceId;
    }

    public void setInvoiceNumber(String invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }

    public void setInvoiceOtherNo(String invoiceOtherNo) {
        this.invoiceOtherNo = invoiceOtherNo;
    }

    public void setInvoiceDate(String invoiceDate) {
        this.invoiceDate = invoiceDate;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRejectContent(String rejectContent) {
        this.rejectContent = rejectContent;
    }

    /**
     * Sets the inherited single-string form; setContractNumberStrValue below sets the list form on
     * its own.
     */
    public void setContractNumberStr(String contractNumberStr) {
        this.contractNumberStr = contractNumberStr;
    }

    public void setRemark2(String remark2) {
        this.remark2 = remark2;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list appear in this
     * form.
     */
    public void setContractNumberStrValue(ArrayList<String> contractNumberStrValue) {
        this.contractNumberStrValue = contractNumberStrValue;
    }

    public void setInvoiceApplyDetailDTOs(ArrayList<MK366InvoiceDto_detail> invoiceApplyDetailDTOs) {
        this.invoiceApplyDetailDTOs = invoiceApplyDetailDTOs;
    }
}
