/*
 * Write-only record of one invoice issued against an application, held in seven text fields. The
 * fields are set through setters and have no getters, so they are read, if ever, by reflection
 * when the form is serialized. Each setter only assigns, so passing null clears a field.
 */
package com.renriren.e.page.staff.sub_home.invoicingapplication.invoiceBean;

/**
 * 开票详情：审核通过时为申请填的一张发票
 */
public class MK366InvoiceDto_detail {
    private String id;
    private String invoiceId;
    /**
     * Holds an application id exactly as given; nothing here checks it against the owning form's
     * id.
     */
    private String invoiceApplyId;
    private String invoiceNumber;
    private String invoiceOtherNo;
    private String invoiceDate;
    private String remark;

    public void setId(String id) {
        this.id = id;
    }

    public void setInvoiceId(String invoiceId) {
        this.invoiceId = invoiceId;
    }

    public void setInvoiceApplyId(String invoiceApplyId) {
        this.invoiceApplyId = invoiceApplyId;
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
}
