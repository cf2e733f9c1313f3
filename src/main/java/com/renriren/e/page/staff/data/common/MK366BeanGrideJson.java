/*
 * Grade list response: code and message strings plus data as a list of MK366BeanGride.
 */
package com.renriren.e.page.staff.data.common;

import java.util.List;

public class MK366BeanGrideJson {
    private String code;
    private String message;
    private List<MK366BeanGride> data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<MK366BeanGride> getData() {
        return data;
    }
}
