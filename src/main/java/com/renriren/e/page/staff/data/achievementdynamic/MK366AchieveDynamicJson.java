/*
 * Code and message as in MK366SimpleJson, except that data is a single MK366AchieveDynamicBean
 * object rather than a list or a string.
 */
package com.renriren.e.page.staff.data.achievementdynamic;

/**
 * 业绩动态表
 */
public class MK366AchieveDynamicJson {
    private String code;
    private String message;
    private MK366AchieveDynamicBean data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public MK366AchieveDynamicBean getData() {
        return data;
    }
}
