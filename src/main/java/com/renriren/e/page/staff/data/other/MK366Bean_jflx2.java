/*
 * Holds a payment type's id and name. Both fields have setters, so an entry can be built or edited
 * in code.
 */
package com.renriren.e.page.staff.data.other;

/**
 * 缴费类型
 */
public class MK366Bean_jflx2 {
    private String id;
    private String paymentTypeName;

    public String getId() {
        return id;
    }

    public String getPaymentTypeName() {
        return paymentTypeName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPaymentTypeName(String paymentTypeName) {
        this.paymentTypeName = paymentTypeName;
    }
}
