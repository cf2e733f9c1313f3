/*
 * Wraps a code, a message and a list of MK366StudentRepeatRole entries. If data is absent, getData
 * returns null rather than an empty list.
 */
package com.renriren.e.page.staff.data.marketreceipt;

import java.util.List;

/**
 * 检查学生是否重复返回：data 为重复的学生
 */
public class MK366StudentRepeatRoleJson {
    private String code;
    private String message;
    private List<MK366StudentRepeatRole> data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<MK366StudentRepeatRole> getData() {
        return data;
    }
}
