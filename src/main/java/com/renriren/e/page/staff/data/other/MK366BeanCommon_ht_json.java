/*
 * Wraps a code, a message and a list of MK366BeanCommon_ht items. getData returns null when
 * nothing was filled.
 */
package com.renriren.e.page.staff.data.other;

import java.util.List;

public class MK366BeanCommon_ht_json {
    private String code;
    private String message;
    private List<MK366BeanCommon_ht> data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<MK366BeanCommon_ht> getData() {
        return data;
    }
}
