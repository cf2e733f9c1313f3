/*
 * Wraps an OkHttp POST Request built by one of the static factories, with either URL-encoded form
 * fields from MKParams or a JSON body, for MKHttpClient to send. The private constructor leaves
 * these factories as the only way to build one.
 */
package com.renriren.e.MKTool.frame.httpRequest.request;

import com.google.gson.Gson;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 生成 POST 请求：表单或 JSON
 */
public class MKRequest {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final Request request;

    private MKRequest(Request request) {
        this.request = request;
    }

    public Request getRequest() {
        return request;
    }

    /**
     * 表单提交
     */
    public static MKRequest createPostRequest(String url, MKParams params) {
        FormBody.Builder body = new FormBody.Builder();
        // Null params still give a POST, with an empty form body.
        if (params != null) {
            for (Map.Entry<String, String> entry : params.urlParams.entrySet()) {
                body.add(entry.getKey(), entry.getValue());
            }
        }
        return new MKRequest(new Request.Builder().url(url).post(body.build()).build());
    }

    /**
     * JSON 提交
     */
    public static MKRequest createPostJSONRequest(String url, String json) {
        return new MKRequest(new Request.Builder().url(url).post(RequestBody.create(JSON, json)).build());
    }

    /**
     * Gson writes the map as a flat JSON object of string values, e.g. key a with value 1 becomes
     * {"a":"1"}. It is then sent as application/json in UTF-8.
     */
    public static MKRequest createPostJSONRequest(String url, Map<String, String> params) {
        return createPostJSONRequest(url, new Gson().toJson(params));
    }
}
