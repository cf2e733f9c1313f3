/*
 * Response with code, message and data as a list of MK366EclassHeadTeacherSub entries, each an id
 * plus a userName.
 */
package com.renriren.e.page.staff.data.e_class.teachingsubject;

import java.util.List;

public class MK366EclassHeadTeacherJson {
    private String code;
    private String message;
    private List<MK366EclassHeadTeacherSub> data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<MK366EclassHeadTeacherSub> getData() {
        return data;
    }
}
