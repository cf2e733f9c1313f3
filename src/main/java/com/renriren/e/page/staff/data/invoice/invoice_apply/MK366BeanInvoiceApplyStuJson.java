/*
 * Wraps a code and message with a list of MK366BeanInvoiceApply_stu entries. Nothing in this class
 * assigns the fields, so unfilled ones stay null.
 */
package com.renriren.e.page.staff.data.invoice.invoice_apply;

import java.util.List;

public class MK366BeanInvoiceApplyStuJson {
    private String code;
    private String message;
    private List<MK366BeanInvoiceApply_stu> data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<MK366BeanInvoiceApply_stu> getData() {
        return data;
    }
}
