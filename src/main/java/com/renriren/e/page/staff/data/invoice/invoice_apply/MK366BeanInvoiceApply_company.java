/*
 * Describes a billing company by id, account name and bank account. id and accountName have
 * setters and can change after creation. bankAccount has no setter, so it keeps whatever value the
 * object was filled with.
 */
package com.renriren.e.page.staff.data.invoice.invoice_apply;

/**
 * 开票公司（抬头）
 */
public class MK366BeanInvoiceApply_company {
    private String id;
    private String accountName;
    private String bankAccount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getBankAccount() {
        return bankAccount;
    }
}
