/*
 * Response wrapper with a status code, a message and a list of MK366BeanSimpleUser entries, all
 * read through getters only.
 */
package com.renriren.e.page.staff.data.workbench.waiting.other;

import java.util.List;

public class MK366BeanSimpleUserJson {
    private String code;
    private String message;
    private List<MK366BeanSimpleUser> data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<MK366BeanSimpleUser> getData() {
        return data;
    }
}
