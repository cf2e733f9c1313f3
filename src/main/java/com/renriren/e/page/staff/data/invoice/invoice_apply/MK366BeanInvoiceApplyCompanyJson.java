/*
 * Carries a response code, a message and a list of MK366BeanInvoiceApply_company entries. Only
 * getters exist, so any field left unfilled reads as null, including data.
 */
package com.renriren.e.page.staff.data.invoice.invoice_apply;

import java.util.List;

/**
 * 开票公司（抬头）列表的返回
 */
public class MK366BeanInvoiceApplyCompanyJson {
    private String code;
    private String message;
    private List<MK366BeanInvoiceApply_company> data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<MK366BeanInvoiceApply_company> getData() {
        return data;
    }
}
