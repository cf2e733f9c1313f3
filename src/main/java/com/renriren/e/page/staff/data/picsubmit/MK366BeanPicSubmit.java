/*
 * Holds a single string, fileurl, read through its getter only.
 */
package com.renriren.e.page.staff.data.picsubmit;

/**
 * 上传后的图片：服务器上的文件地址
 */
public class MK366BeanPicSubmit {
    private String fileurl;

    public String getFileurl() {
        return fileurl;
    }
}
