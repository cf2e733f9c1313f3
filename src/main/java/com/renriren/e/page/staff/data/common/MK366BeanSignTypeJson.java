/*
 * Signing-type list response: code and message strings plus data as a list of MK366BeanSignType.
 */
package com.renriren.e.page.staff.data.common;

import java.util.List;

public class MK366BeanSignTypeJson {
    private String code;
    private String message;
    private List<MK366BeanSignType> data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<MK366BeanSignType> getData() {
        return data;
    }
}
