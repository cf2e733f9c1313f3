/*
 * Wraps a code, a message and a list of MK366BeanInvoiceApply_p2_company entries. The list getter
 * hands back the stored reference and makes no copy.
 */
package com.renriren.e.page.staff.data.invoice.invoice_apply;

import java.util.List;

public class MK366BeanInvoiceApply_p2_compayJson {
    private String code;
    private String message;
    private List<MK366BeanInvoiceApply_p2_company> data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<MK366BeanInvoiceApply_p2_company> getData() {
        return data;
    }
}
