package com.renriren.e.MKTool;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 本应用的版本信息
 */
public class MKPackageInfo {
    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // When the package lookup fails, the version reads as an empty string.
            return "";
        }
    }
}
