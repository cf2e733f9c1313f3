/*
 * Consultant list response: code and message strings plus data as a list of MK366BeanConsultant.
 */
package com.renriren.e.page.staff.data.consultant;

import java.util.List;

public class MK366BeanConsultantJson {
    private String code;
    private String message;
    private List<MK366BeanConsultant> data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<MK366BeanConsultant> getData() {
        return data;
    }
}
