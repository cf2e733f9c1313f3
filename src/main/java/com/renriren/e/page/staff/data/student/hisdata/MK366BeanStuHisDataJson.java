/*
 * Response wrapper pairing a status code and message with one MK366BeanStuHisData. It has no
 * setters, so its fields are filled by reflection, as a JSON mapper does.
 */
package com.renriren.e.page.staff.data.student.hisdata;

/**
 * 合同详情
 */
public class MK366BeanStuHisDataJson {
    private String code;
    private String message;
    private MK366BeanStuHisData data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public MK366BeanStuHisData getData() {
        return data;
    }
}
