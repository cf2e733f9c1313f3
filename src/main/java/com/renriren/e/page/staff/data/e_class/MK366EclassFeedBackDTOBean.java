/*
 * Six string fields with getters only; type is text, so compare it with "1" or "2" as strings, not
 * as numbers.
 */
package com.renriren.e.page.staff.data.e_class;

/**
 * 一条随堂反馈留言
 */
public class MK366EclassFeedBackDTOBean {
    private String type;//反馈来源 1员工 2家长
    private String parentName;
    private String userName;
    private String roleName;
    private String updateTime;
    private String content;

    public String getType() {
        return type;
    }

    public String getParentName() {
        return parentName;
    }

    public String getUserName() {
        return userName;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getUpdateTime() {
        // updateTime is a raw string, and no ordering of entries happens here.
        return updateTime;
    }

    public String getContent() {
        return content;
    }
}
