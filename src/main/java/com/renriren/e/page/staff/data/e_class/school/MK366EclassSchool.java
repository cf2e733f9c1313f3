/*
 * Pairs a campus id with campusName; it is Serializable and has only String fields, so it can be
 * put into an Intent extra.
 */
package com.renriren.e.page.staff.data.e_class.school;

import java.io.Serializable;

/**
 * 校区
 */
public class MK366EclassSchool implements Serializable {
    private String id;
    private String campusName;

    public String getId() {
        return id;
    }

    public String getCampusName() {
        return campusName;
    }
}
