/*
 * Carries a response code, a message and a list of MK366BeanYJFP rows. The list is returned by
 * reference.
 */
package com.renriren.e.page.staff.data.other;

import java.util.List;

/**
 * 业绩分配列表的返回
 */
public class MK366BeanYJFPJson {
    private String code;
    private String message;
    private List<MK366BeanYJFP> data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<MK366BeanYJFP> getData() {
        return data;
    }
}
