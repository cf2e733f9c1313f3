/*
 * Response wrapper pairing a status code and message with the list of MK366InterviewBean
 * reminders; every field is read-only from outside.
 */
package com.renriren.e.page.staff.data.workbench.waiting.interview;

import java.util.List;

/**
 * 回访提醒列表
 */
public class MK366InterviewBeanJson {
    private String code;
    private String message;
    private List<MK366InterviewBean> data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<MK366InterviewBean> getData() {
        return data;
    }
}
