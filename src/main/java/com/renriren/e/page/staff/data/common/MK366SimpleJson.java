/*
 * MK366ChangePass reads only code and message from this type; code "0" means success, and any
 * other code shows the message.
 */
package com.renriren.e.page.staff.data.common;

/**
 * 只带一个简单值的返回：code、message 与 data（数量、编号、地址等）
 */
public class MK366SimpleJson {
    private String code;
    private String message;
    private String data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }
}
