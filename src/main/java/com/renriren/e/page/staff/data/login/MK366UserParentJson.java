/*
 * Wraps a single MK366UserParent, not a list, together with a response code and message string.
 */
package com.renriren.e.page.staff.data.login;

public class MK366UserParentJson {
    private String code;
    private String message;
    private MK366UserParent data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public MK366UserParent getData() {
        return data;
    }
}
