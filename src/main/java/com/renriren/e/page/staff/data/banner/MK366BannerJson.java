/*
 * Banner response: code and message strings plus a list of MK366Banaer entries, each carrying one
 * image path.
 */
package com.renriren.e.page.staff.data.banner;

import java.util.List;

public class MK366BannerJson {
    private String code;
    private String message;
    private List<MK366Banaer> data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<MK366Banaer> getData() {
        return data;
    }
}
