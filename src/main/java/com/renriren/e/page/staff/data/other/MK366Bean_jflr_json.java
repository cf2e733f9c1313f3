/*
 * Wraps a code, a message and a list of MK366Bean_jflr records. getData returns null when no list
 * was filled.
 */
package com.renriren.e.page.staff.data.other;

import java.util.List;

/**
 * 缴费录入列表的返回
 */
public class MK366Bean_jflr_json {
    private String code;
    private String message;
    private List<MK366Bean_jflr> data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<MK366Bean_jflr> getData() {
        return data;
    }
}
