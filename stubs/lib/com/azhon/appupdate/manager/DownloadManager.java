package com.azhon.appupdate.manager;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.azhon.appupdate.config.UpdateConfiguration;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * STAND-IN for the app-update library (not served here): asks whether to update, then downloads
 * the APK into the download path and reports progress to the configuration's listeners. It does
 * not install anything.
 */
public class DownloadManager {
    private final Context context;
    private String apkName;
    private String apkUrl;
    private String downloadPath;
    private String apkVersionName;
    private String apkDescription;
    private UpdateConfiguration configuration = new UpdateConfiguration();

    private DownloadManager(Context context) {
        this.context = context;
    }

    public static DownloadManager getInstance(Context context) {
        return new DownloadManager(context);
    }

    public DownloadManager setApkName(String apkName) {
        this.apkName = apkName;
        return this;
    }

    public DownloadManager setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    /**
     * The icon is dropped here; the library shows it on its download notification.
     */
    public DownloadManager setSmallIcon(int smallIcon) {
        return this;
    }

    /**
     * Ignored here; the library uses it to show a toast when the app is already the newest
     * version.
     */
    public DownloadManager setShowNewerToast(boolean showNewerToast) {
        return this;
    }

    public DownloadManager setConfiguration(UpdateConfiguration configuration) {
        this.configuration = configuration;
        return this;
    }

    public DownloadManager setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
        return this;
    }

    /**
     * Dropped here, so the dialog shows whatever version is installed; the library first compares
     * this code with the app's own version.
     */
    public DownloadManager setApkVersionCode(int apkVersionCode) {
        return this;
    }

    public DownloadManager setApkVersionName(String apkVersionName) {
        this.apkVersionName = apkVersionName;
        return this;
    }

    public DownloadManager setAuthorities(String authorities) {
        return this;
    }

    public DownloadManager setApkDescription(String apkDescription) {
        this.apkDescription = apkDescription;
        return this;
    }

    /**
     * Shows the update dialog: "升级" (button id 0) downloads, "取消" (id 1) closes it.
     */
    public void forceUpdate() {
        new AlertDialog.Builder(context)
                .setTitle("发现新版本 " + apkVersionName)
                .setMessage(apkDescription)
                .setPositiveButton("升级", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        click(0);
                        download();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        click(1);
                    }
                })
                .show();
    }

    private void click(int id) {
        if (configuration.getButtonClickListener() != null) {
            configuration.getButtonClickListener().onButtonClick(id);
        }
    }

    private void download() {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final File apk = new File(downloadPath, apkName);
                try {
                    apk.getParentFile().mkdirs();
                    // No start() callback reaches the listener here, unlike the library, which
                    // reports the start of a download.
                    HttpURLConnection connection = (HttpURLConnection) new URL(apkUrl).openConnection();
                    final int max = connection.getContentLength();
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(apk)) {
                        byte[] buffer = new byte[8192];
                        int done = 0;
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                            done += n;
                            if (configuration.getOnDownloadListener() != null) {
                                configuration.getOnDownloadListener().downloading(max, done);
                            }
                        }
                    }
                    // Ends at done(): nothing opens the installer here, even where the library
                    // would jump to its install page.
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (configuration.getOnDownloadListener() != null) {
                                configuration.getOnDownloadListener().done(apk);
                            }
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (configuration.getOnDownloadListener() != null) {
                                configuration.getOnDownloadListener().error(e);
                            }
                        }
                    });
                }
            }
        }).start();
    }
}
