/*
 * Wraps a code, a message and a list of MK366BeanChargePeople entries. getData returns null if no
 * list was filled.
 */
package com.renriren.e.page.staff.data.student;

import java.util.List;

public class MK366BeanChargePeopleJson {
    private String code;
    private String message;
    private List<MK366BeanChargePeople> data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<MK366BeanChargePeople> getData() {
        return data;
    }
}
