package com.azhon.appupdate.listener;

import java.io.File;

/**
 * STAND-IN for the app-update library (not served here): download progress callbacks.
 */
public interface OnDownloadListener {
    void start();

    void downloading(int max, int progress);

    void done(File apk);

    void error(Exception e);
}
