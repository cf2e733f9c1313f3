/*
 * Holds a payment method's id and name. Both have setters as well as getters, so code can build or
 * change an entry directly.
 */
package com.renriren.e.page.staff.data.other;

/**
 * 缴费方式
 */
public class MK366Bean_jflx {
    private String id;
    private String paymentMethodName;

    public String getId() {
        return id;
    }

    public String getPaymentMethodName() {
        return paymentMethodName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPaymentMethodName(String paymentMethodName) {
        this.paymentMethodName = paymentMethodName;
    }
}
