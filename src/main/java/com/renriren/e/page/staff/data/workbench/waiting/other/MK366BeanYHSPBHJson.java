/*
 * Response wrapper holding a status code, a message and a list of MK366BeanYHSPBH rows; data stays
 * null if nothing sets it.
 */
package com.renriren.e.page.staff.data.workbench.waiting.other;

import java.util.List;

/**
 * 优惠补充信息(直销)列表
 */
public class MK366BeanYHSPBHJson {
    private String code;
    private String message;
    private List<MK366BeanYHSPBH> data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<MK366BeanYHSPBH> getData() {
        return data;
    }
}
