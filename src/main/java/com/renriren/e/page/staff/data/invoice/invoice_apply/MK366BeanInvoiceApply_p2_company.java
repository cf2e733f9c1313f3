/*
 * Holds an applying company's invoicing details as read-only strings: id, name, identify number,
 * address with phone, bank name and bank account. It is Serializable and declares no
 * serialVersionUID, so the runtime derives one from the class shape, and adding or removing a
 * field changes that value.
 */
package com.renriren.e.page.staff.data.invoice.invoice_apply;

import java.io.Serializable;

/**
 * 开票的申请企业
 */
public class MK366BeanInvoiceApply_p2_company implements Serializable {
    private String id;
    private String company;
    private String identifyNumber;
    private String addressPhone;
    private String bankName;
    private String bankAccount;

    public String getId() {
        return id;
    }

    public String getCompany() {
        return company;
    }

    public String getIdentifyNumber() {
        return identifyNumber;
    }

    public String getAddressPhone() {
        return addressPhone;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankAccount() {
        return bankAccount;
    }
}
