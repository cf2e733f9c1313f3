/*
 * LinkedHashMap keeps put order, so MKRequest sends form fields in that order.
 */
package com.renriren.e.MKTool.frame.httpRequest.request;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求参数
 */
public class MKParams {
    public Map<String, String> urlParams = new LinkedHashMap<>();

    /**
     * Null keys are dropped and null values become empty strings. A repeated key overwrites the
     * value but keeps its first position.
     */
    public void put(String key, String value) {
        if (key != null) {
            urlParams.put(key, value == null ? "" : value);
        }
    }
}
