/*
 * Pairs a record id with an invoice number string. Both are read-only here and stay null unless
 * something outside this class fills them.
 */
package com.renriren.e.page.staff.data.invoice.invoice_apply;

/**
 * 一个可用的发票号码（审核时给开票申请编号）
 */
public class MK366BeanInvoiceAply_invoice {
    private String id;
    private String invoiceNumber;

    public String getId() {
        return id;
    }

    public String getInvoiceNumber() {
        return invoiceNumber;
    }
}
