/*
 * Holds a contract id and number that the constructor stores as given, with no checks, so nulls
 * are accepted. Only the number has a getter.
 */
package com.renriren.e.page.staff.data.invoice.invoice_apply;

/**
 * 学生的一份合同（开票申请选合同编号用）
 */
public class MK366BeanInvoiceApply_contract {
    private String id;
    private String contractNumber;

    public MK366BeanInvoiceApply_contract(String id, String contractNumber) {
        this.id = id;
        this.contractNumber = contractNumber;
    }

    public String getContractNumber() {
        return contractNumber;
    }
}
