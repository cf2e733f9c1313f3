/*
 * Wraps a code, a message and one MK366BeanPicSubmit. getData returns null if data was not filled,
 * so check it before reading fileurl.
 */
package com.renriren.e.page.staff.data.picsubmit;

/**
 * 图片上传（AppCommon/SaveBase64StrToImage）的返回
 */
public class MK366BeanPicSubmitJson {
    private String code;
    private String message;
    private MK366BeanPicSubmit data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public MK366BeanPicSubmit getData() {
        return data;
    }
}
