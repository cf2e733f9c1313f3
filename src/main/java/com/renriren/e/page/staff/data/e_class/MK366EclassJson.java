/*
 * data is a list of MK366EclassBean rows; each row is Serializable and can be passed to another
 * screen in an Intent.
 */
package com.renriren.e.page.staff.data.e_class;

import java.util.List;

/**
 * 返回：code、message 与 data
 */
public class MK366EclassJson {
    private String code;
    private String message;
    private List<MK366EclassBean> data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<MK366EclassBean> getData() {
        return data;
    }
}
