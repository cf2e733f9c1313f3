/*
 * Carries a code, a message and a list of MK366Bean_jflx2 entries. The list is returned without
 * copying.
 */
package com.renriren.e.page.staff.data.other;

import java.util.List;

/**
 * 缴费类型列表的返回
 */
public class MK366Bean_jflx2_json {
    private String code;
    private String message;
    private List<MK366Bean_jflx2> data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<MK366Bean_jflx2> getData() {
        return data;
    }
}
