/*
 * Version record with getters only; its fields can be set only by reflection, such as the Gson
 * parsing in MKDataHandle.
 */
package com.renriren.e.appInfo;

/**
 * 服务器上的 APP 版本信息
 */
public class MKAppInfo {
    private String appVersion;
    private String downloadUrl;
    private String updateInfo;

    public String getAppVersion() {
        return appVersion;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getUpdateInfo() {
        return updateInfo;
    }
}
