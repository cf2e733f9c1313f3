/*
 * Pairs an id with an infoSourcesName string. It is Serializable, and the class has no setters or
 * constructor.
 */
package com.renriren.e.page.staff.data.student.Infosource;

import java.io.Serializable;

/**
 * 信息来源
 */
public class MKBean366InfoSource implements Serializable {
    private String id;
    private String infoSourcesName;

    public String getId() {
        return id;
    }

    public String getInfoSourcesName() {
        return infoSourcesName;
    }
}
