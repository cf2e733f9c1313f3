/*
 * The data list holds MK366BeanClassType entries, in the same layout as the other list responses
 * such as MK366BeanGrideJson.
 */
package com.renriren.e.page.staff.data.common;

import java.util.List;

/**
 * 返回：code、message 与 data
 */
public class MK366BeanClassTypeJson {
    private String code;
    private String message;
    private List<MK366BeanClassType> data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<MK366BeanClassType> getData() {
        return data;
    }
}
