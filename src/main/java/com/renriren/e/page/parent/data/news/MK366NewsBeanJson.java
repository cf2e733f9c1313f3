/*
 * News response: code and message strings plus a list of MK366NewsBean, the same code/message/data
 * shape as MK366SimpleJson.
 */
package com.renriren.e.page.parent.data.news;

import java.util.List;

public class MK366NewsBeanJson {
    private String code;
    private String message;
    private List<MK366NewsBean> data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<MK366NewsBean> getData() {
        return data;
    }
}
