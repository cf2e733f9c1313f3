/*
 * Holds an invoice-apply list response: a code string, a message string and a list of
 * MK366InvoiceApply entries, read through getters only.
 */
package com.renriren.e.page.staff.data.invoice;

import java.util.List;

/**
 * 发票申请列表的返回
 */
public class MK366InvoiceApplyJson {
    private String code;
    private String message;
    private List<MK366InvoiceApply> data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<MK366InvoiceApply> getData() {
        return data;
    }
}
