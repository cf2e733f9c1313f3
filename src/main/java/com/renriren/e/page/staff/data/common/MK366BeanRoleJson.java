/*
 * Role list response: code and message strings plus data as a list of MK366BeanRole.
 */
package com.renriren.e.page.staff.data.common;

import java.util.List;

public class MK366BeanRoleJson {
    private String code;
    private String message;
    private List<MK366BeanRole> data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<MK366BeanRole> getData() {
        return data;
    }
}
