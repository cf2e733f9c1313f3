/*
 * Response wrapper holding the status code, the message and a list of MK366MarDisBean resources;
 * data stays null until something sets it.
 */
package com.renriren.e.page.staff.data.workbench.waiting.distribution;

import java.util.List;

/**
 * 市场资源分配列表
 */
public class MK366MarDisBeanJson {
    private String code;
    private String message;
    private List<MK366MarDisBean> data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<MK366MarDisBean> getData() {
        return data;
    }
}
