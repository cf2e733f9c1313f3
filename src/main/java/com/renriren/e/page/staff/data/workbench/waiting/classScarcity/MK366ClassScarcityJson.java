/*
 * Response wrapper for a list of MK366ClassScarcityBean rows plus a status code and message; data
 * stays null when nothing sets it.
 */
package com.renriren.e.page.staff.data.workbench.waiting.classScarcity;

import java.util.List;

/**
 * 课时不足30列表
 */
public class MK366ClassScarcityJson {
    private String code;
    private String message;
    private List<MK366ClassScarcityBean> data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<MK366ClassScarcityBean> getData() {
        return data;
    }
}
