/*
 * Carries a code and message with a list of MK366BeanStuInfo entries. The list is returned without
 * copying.
 */
package com.renriren.e.page.staff.data.student;

import java.util.List;

/**
 * 学员合同列表
 */
public class MK366BeanStuInfoJson {
    private String code;
    private String message;
    private List<MK366BeanStuInfo> data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<MK366BeanStuInfo> getData() {
        return data;
    }
}
