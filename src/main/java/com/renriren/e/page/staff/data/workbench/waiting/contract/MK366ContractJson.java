/*
 * Response wrapper with a status code, a message and a list of MK366Contract rows, all read
 * through getters only.
 */
package com.renriren.e.page.staff.data.workbench.waiting.contract;

import java.util.List;

public class MK366ContractJson {
    private String code;
    private String message;
    private List<MK366Contract> data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<MK366Contract> getData() {
        return data;
    }
}
