/*
 * Pairs a title with an info string. Both are set only through the constructors.
 */
package com.renriren.e.page.staff.data.student.bean;

import java.io.Serializable;

/**
 * 详情里的一行：标题与内容
 */
public class MK366SBeanTitleInfo implements Serializable {
    private String title;
    private String info;

    public MK366SBeanTitleInfo(String title, String info) {
        this.title = title;
        this.info = info;
    }

    /**
     * Leaves info null, so getInfo returns null for a title-only row such as new
     * MK366SBeanTitleInfo("x").
     */
    public MK366SBeanTitleInfo(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public String getInfo() {
        return info;
    }
}
