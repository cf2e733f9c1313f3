/*
 * Same code/message/data shape as MK366SimpleJson, except that data is a list of
 * MK366AchieveConsultantBean, one per row.
 */
package com.renriren.e.page.staff.data.achieveconsultant;

import java.util.List;

/**
 * 咨询师业绩列表
 */
public class MK366AchieveConsultantJson {
    private String code;
    private String message;
    private List<MK366AchieveConsultantBean> data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<MK366AchieveConsultantBean> getData() {
        return data;
    }
}
