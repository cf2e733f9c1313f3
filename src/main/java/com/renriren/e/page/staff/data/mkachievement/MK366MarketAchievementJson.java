/*
 * Carries a response code, a message and a list of MK366MarketAchievementBean rows, each read back
 * through plain getters.
 */
package com.renriren.e.page.staff.data.mkachievement;

import java.util.List;

/**
 * 市场业绩列表
 */
public class MK366MarketAchievementJson {
    private String code;
    private String message;
    private List<MK366MarketAchievementBean> data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<MK366MarketAchievementBean> getData() {
        return data;
    }
}
