/*
 * Response envelope holding a code, a message and the MKAppInfo payload under data, exposed
 * through getters only.
 */
package com.renriren.e.appInfo;

public class MKAppInfoJson {
    private String code;
    private String message;
    private MKAppInfo data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public MKAppInfo getData() {
        return data;
    }
}
