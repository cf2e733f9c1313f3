/*
 * Response wrapper with a status code, a message and the list of MK366_30dayoff rows; data stays
 * null when nothing sets it.
 */
package com.renriren.e.page.staff.data.workbench.waiting.mk30dayoffline;

import java.util.List;

/**
 * 超过30天未上课列表
 */
public class MK366_30dayoffJson {
    private String code;
    private String message;
    private List<MK366_30dayoff> data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<MK366_30dayoff> getData() {
        return data;
    }
}
