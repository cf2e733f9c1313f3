/*
 * Carries a code, a message and a list of MK366BeanDiscount entries. getData returns null when no
 * list was filled.
 */
package com.renriren.e.page.staff.data.student.discout;

import java.util.List;

public class MK366BeanDiscountJson {
    private String code;
    private String message;
    private List<MK366BeanDiscount> data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<MK366BeanDiscount> getData() {
        return data;
    }
}
