/*
 * Unlike MK366EclassJson, data here is one MK366EclassDetail object, not a list.
 */
package com.renriren.e.page.staff.data.e_class;

/**
 * 返回：code、message 与 data
 */
public class MK366EclassDetailJson {
    private String code;
    private String message;
    private MK366EclassDetail data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public MK366EclassDetail getData() {
        return data;
    }
}
