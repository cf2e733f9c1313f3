/*
 * Response whose data is a list of MK366BeanStuContract, with code and message strings laid out as
 * in MK366SimpleJson.
 */
package com.renriren.e.page.staff.data.e_class;

import java.util.List;

public class MK366BeanStuContractJson {
    private String code;
    private String message;
    private List<MK366BeanStuContract> data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<MK366BeanStuContract> getData() {
        return data;
    }
}
