/*
 * Carries a code, a message and a single MK366Bean_yjfp_detail instead of a list. getData returns
 * null when no detail was filled.
 */
package com.renriren.e.page.staff.data.other;

/**
 * 业绩分配详情的返回
 */
public class MK366Bean_yjfp_detail_json {
    private String code;
    private String message;
    private MK366Bean_yjfp_detail data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public MK366Bean_yjfp_detail getData() {
        return data;
    }
}
