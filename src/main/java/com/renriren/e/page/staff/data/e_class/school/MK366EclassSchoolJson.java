/*
 * Campus list response: code and message strings with data as a list of MK366EclassSchool; the
 * wrapper itself is not Serializable.
 */
package com.renriren.e.page.staff.data.e_class.school;

import java.util.List;

public class MK366EclassSchoolJson {
    private String code;
    private String message;
    private List<MK366EclassSchool> data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<MK366EclassSchool> getData() {
        return data;
    }
}
