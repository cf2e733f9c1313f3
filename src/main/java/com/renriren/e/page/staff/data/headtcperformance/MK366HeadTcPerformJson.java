/*
 * Same code/message/data layout as MK366AchieveConsultantJson, with data as a list of
 * MK366HeadTcPerformBean rows.
 */
package com.renriren.e.page.staff.data.headtcperformance;

import java.util.List;

/**
 * 班主任业绩列表
 */
public class MK366HeadTcPerformJson {
    private String code;
    private String message;
    private List<MK366HeadTcPerformBean> data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<MK366HeadTcPerformBean> getData() {
        return data;
    }
}
