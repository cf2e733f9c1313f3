/*
 * Carries a code, a message and a list of MK366BeanInitiator entries, returned by reference.
 */
package com.renriren.e.page.staff.data.student;

import java.util.List;

public class MK366BeanInitiatorJson {
    private String code;
    private String message;
    private List<MK366BeanInitiator> data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<MK366BeanInitiator> getData() {
        return data;
    }
}
