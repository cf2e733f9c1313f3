/*
 * One banner entry that holds only an image path string.
 */
package com.renriren.e.page.staff.data.banner;

/**
 * 轮播图
 */
public class MK366Banaer {
    private String imgPath;

    public String getImgPath() {
        return imgPath;
    }
}
