/*
 * Carries a code, a message and a list of MK366Bean_jflx entries. The list is returned without
 * copying.
 */
package com.renriren.e.page.staff.data.other;

import java.util.List;

/**
 * 缴费方式列表的返回
 */
public class MK366Bean_jflx_json {
    private String code;
    private String message;
    private List<MK366Bean_jflx> data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<MK366Bean_jflx> getData() {
        return data;
    }
}
