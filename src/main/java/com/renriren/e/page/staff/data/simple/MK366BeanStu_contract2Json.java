/*
 * Wraps a code, a message and a list of MK366BeanStu_Contract2 entries. getData returns null when
 * nothing was filled.
 */
package com.renriren.e.page.staff.data.simple;

import java.util.List;

public class MK366BeanStu_contract2Json {
    private String code;
    private String message;
    private List<MK366BeanStu_Contract2> data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<MK366BeanStu_Contract2> getData() {
        return data;
    }
}
