/*
 * Response wrapper for discount review rows (MK366BeanDiscout) with a status code and message; it
 * has no setters, so reflection fills it.
 */
package com.renriren.e.page.staff.data.workbench.waiting.discount;

import java.util.List;

/**
 * 优惠审核列表
 */
public class MK366BeanDiscoutJson {
    private String code;
    private String message;
    private List<MK366BeanDiscout> data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<MK366BeanDiscout> getData() {
        return data;
    }
}
