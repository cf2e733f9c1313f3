/*
 * Wraps a code, a message and a list of MK366BeanCharge entries. The list reference is returned as
 * stored.
 */
package com.renriren.e.page.staff.data.student.charges;

import java.util.List;

public class MK366BeanChargeJson {
    private String code;
    private String message;
    private List<MK366BeanCharge> data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<MK366BeanCharge> getData() {
        return data;
    }
}
