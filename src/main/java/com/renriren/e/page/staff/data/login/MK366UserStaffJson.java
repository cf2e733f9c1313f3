/*
 * Wraps a single MK366UserStaffData object with a response code and message, all exposed by
 * getters only.
 */
package com.renriren.e.page.staff.data.login;

public class MK366UserStaffJson {
    private String code;
    private String message;
    private MK366UserStaffData data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public MK366UserStaffData getData() {
        return data;
    }
}
