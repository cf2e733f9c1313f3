/*
 * Response wrapper with a status code, a message and a list of MK366ContractEnd rows; data stays
 * null if nothing sets it.
 */
package com.renriren.e.page.staff.data.workbench.waiting.contract;

import java.util.List;

public class MK366ContractEndJson {
    private String code;
    private String message;
    private List<MK366ContractEnd> data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<MK366ContractEnd> getData() {
        return data;
    }
}
