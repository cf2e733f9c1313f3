/*
 * Wraps a code and message with a list of MK366MarketReceiptBean rows. The getter returns the
 * stored list itself and does not copy it.
 */
package com.renriren.e.page.staff.data.marketreceipt;

import java.util.List;

/**
 * 市场回单列表返回
 */
public class MK366MarketReceiptJson {
    private String code;
    private String message;
    private List<MK366MarketReceiptBean> data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<MK366MarketReceiptBean> getData() {
        return data;
    }
}
