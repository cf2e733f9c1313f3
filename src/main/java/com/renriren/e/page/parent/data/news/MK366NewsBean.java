/*
 * Five string fields with getters only; nothing in the class assigns them, and createTime stays a
 * raw string with no parsing here.
 */
package com.renriren.e.page.parent.data.news;

/**
 * 公告新闻
 */
public class MK366NewsBean {
    private String title;
    private String keyword;
    private String thumbnail;
    private String createTime;
    private String newUrl;

    public String getTitle() {
        return title;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getNewUrl() {
        return newUrl;
    }
}
