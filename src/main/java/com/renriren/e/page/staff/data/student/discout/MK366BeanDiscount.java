/*
 * Holds a discount's id and name plus its price and class values as strings. Callers must parse
 * discountPrice and discountClass before any arithmetic.
 */
package com.renriren.e.page.staff.data.student.discout;

/**
 * 公司优惠：减免金额与赠送课时
 */
public class MK366BeanDiscount {
    private String id;
    private String discountName;
    private String discountPrice;
    private String discountClass;

    public String getId() {
        return id;
    }

    public String getDiscountName() {
        return discountName;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public String getDiscountClass() {
        return discountClass;
    }
}
