/*
 * Pairs a consultant's string id with userName; the fields have getters only.
 */
package com.renriren.e.page.staff.data.consultant;

/**
 * 咨询师
 */
public class MK366BeanConsultant {
    private String id;
    private String userName;

    public String getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }
}
