/*
 * Carries a response code, a message and a list of MK366BeanInvoiceApply_contract entries. getData
 * returns the held list itself, so changing the returned list changes this object.
 */
package com.renriren.e.page.staff.data.invoice.invoice_apply;

import java.util.List;

/**
 * 学生合同编号列表的返回
 */
public class MK366BeanInvoiceApplyContractJson {
    private String code;
    private String message;
    private List<MK366BeanInvoiceApply_contract> data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<MK366BeanInvoiceApply_contract> getData() {
        return data;
    }
}
