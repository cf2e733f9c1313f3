/*
 * Carries a code, a message and a list of MKBean366InfoSource entries. The getter returns the
 * stored list reference.
 */
package com.renriren.e.page.staff.data.student.Infosource;

import java.util.List;

public class MK366BeanInfoSourceJson {
    private String code;
    private String message;
    private List<MKBean366InfoSource> data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<MKBean366InfoSource> getData() {
        return data;
    }
}
