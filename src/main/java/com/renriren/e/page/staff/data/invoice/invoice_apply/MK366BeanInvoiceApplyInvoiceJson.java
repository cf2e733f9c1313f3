/*
 * Wraps a response code, a message and a list of MK366BeanInvoiceAply_invoice entries. getData
 * returns null rather than an empty list when data was never filled.
 */
package com.renriren.e.page.staff.data.invoice.invoice_apply;

import java.util.List;

/**
 * 可用发票号码列表的返回
 */
public class MK366BeanInvoiceApplyInvoiceJson {
    private String code;
    private String message;
    private List<MK366BeanInvoiceAply_invoice> data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<MK366BeanInvoiceAply_invoice> getData() {
        return data;
    }
}
