/*
 * Carries a response code, a message and a list of MK366MarketReceiptApprover entries. getData
 * returns null when no list was filled.
 */
package com.renriren.e.page.staff.data.marketreceipt;

import java.util.List;

public class MK366MarketReceiptApproverJson {
    private String code;
    private String message;
    private List<MK366MarketReceiptApprover> data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<MK366MarketReceiptApprover> getData() {
        return data;
    }
}
