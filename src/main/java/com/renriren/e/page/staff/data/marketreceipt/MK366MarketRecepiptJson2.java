/*
 * Carries a code and message plus one MK366MarketReceiptBean. Here data is a single object, unlike
 * the list held by MK366MarketReceiptJson.
 */
package com.renriren.e.page.staff.data.marketreceipt;

/**
 * 新增/修改市场回单返回：data 为保存后的回单
 */
public class MK366MarketRecepiptJson2 {
    private String code;
    private String message;
    private MK366MarketReceiptBean data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public MK366MarketReceiptBean getData() {
        return data;
    }
}
