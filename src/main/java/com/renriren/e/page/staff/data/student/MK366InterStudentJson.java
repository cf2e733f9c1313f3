/*
 * Wraps a code, a message and a list of MK366InterStudent entries, returned by reference.
 */
package com.renriren.e.page.staff.data.student;

import java.util.List;

public class MK366InterStudentJson {
    private String code;
    private String message;
    private List<MK366InterStudent> data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<MK366InterStudent> getData() {
        return data;
    }
}
