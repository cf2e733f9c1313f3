package com.renriren.e.MKTool;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.azhon.appupdate.dialog.MKDownLoading;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 新版本安装包的下载与安装
 */
public class MyDownLoadManager {
    private static final String APK_NAME = "better366.apk";

    /**
     * 安装包存放目录
     */
    public static File updateDir() {
        // This is a top-level folder on shared external storage, not an app-private one.
        return new File(Environment.getExternalStorageDirectory(), "AppUpdate");
    }

    /**
     * 删除以前下载的安装包
     */
    public static void deleteUpdateFilesFromSdCard() {
        // listFiles returns null when the folder is missing or unreadable, and then nothing is
        // deleted.
        File[] files = updateDir().listFiles();
        if (files != null) {
            for (File file : files) {
                // Only direct children are deleted, and a non-empty subfolder is left in place.
                file.delete();
            }
        }
    }

    /**
     * 下载安装包，显示进度，完成后打开安装界面
     */
    public static void downFile(String url, final Activity activity) {
        final MKDownLoading loading = new MKDownLoading(activity);
        loading.show();
        final Handler main = new Handler(Looper.getMainLooper());
        // OkHttp calls back on a background thread, so every UI change is posted to main.
        new OkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(main, activity, loading);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The file name is fixed, so each download overwrites the previous package.
                final File apk = new File(updateDir(), APK_NAME);
                try {
                    if (!response.isSuccessful()) {
                        // A non-2xx status takes the same path as a network failure, and no file
                        // is written.
                        throw new IOException("HTTP " + response.code());
                    }
                    // The folder must exist before FileOutputStream can create the file.
                    updateDir().mkdirs();
                    // This is -1 when the server sends no length, and the percentage then stays at
                    // 0.
                    long total = response.body().contentLength();
                    long done = 0;
                    try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(apk)) {
                        byte[] buffer = new byte[8192];
                        // read returns -1 at the end of the stream, which ends the loop.
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                            done += n;
                            // The product is computed in long, so files over about 21 MB do not
                            // overflow. For example, 3,000,000 of 12,000,000 bytes gives 25.
                            final int percent = total > 0 ? (int) (done * 100 / total) : 0;
                            // There is one post per chunk of up to 8 KB, and each post carries its
                            // own percentage.
                            main.post(new Runnable() {
                                @Override
                                public void run() {
                                    loading.updateProgress(percent);
                                }
                            });
                        }
                    }
                } catch (IOException e) {
                    fail(main, activity, loading);
                    // Returning skips install, and any partial file stays on disk.
                    return;
                } finally {
                    // The response is closed on every path, including errors.
                    response.close();
                }
                // This is posted after all the progress posts, so the dialog closes after the last
                // update.
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        loading.dismiss();
                        install(activity, apk);
                    }
                });
            }
        });
    }

    private static void fail(Handler main, final Activity activity, final MKDownLoading loading) {
        main.post(new Runnable() {
            @Override
            public void run() {
                loading.dismiss();
                Toast.makeText(activity, "下载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private static void install(Activity activity, File apk) {
        // The authority must match a FileProvider declared as the package name + ".fileprovider"
        // that covers updateDir.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The read grant lets the installer open the content URI. NEW_TASK starts it in its own
        // task.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
