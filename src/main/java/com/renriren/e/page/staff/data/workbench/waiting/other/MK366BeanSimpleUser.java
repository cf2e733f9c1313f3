/*
 * Minimal pair of a user id and user name; because it is Serializable, it can travel as an Intent
 * extra or inside a Bundle.
 */
package com.renriren.e.page.staff.data.workbench.waiting.other;

import java.io.Serializable;

/**
 * 用户
 */
public class MK366BeanSimpleUser implements Serializable {
    private String id;
    private String userName;

    public String getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }
}
