package com.azhon.appupdate.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renriren.e.R;

/**
 * 新版本下载进度弹窗
 */
public class MKDownLoading extends Dialog {
    /**
     * Stays null until onCreate runs, so updateProgress can only store the value before that.
     */
    private ProgressBar progressBar;
    private TextView progressTv;
    private int progress;

    public MKDownLoading(Context context) {
        super(context, R.style.mkLoadingDialog);
        // The dialog cannot be cancelled with the back key while the download runs.
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mk_dialog_download);
        progressBar = findViewById(R.id.downloadProgress);
        progressTv = findViewById(R.id.downloadPercent);
        // Shows any progress that was reported before the dialog was created.
        updateProgress(progress);
    }

    /**
     * @param progress 已下载的百分比 0-100
     */
    public void updateProgress(int progress) {
        this.progress = progress;
        // The views are null before onCreate, so an early call only records the value.
        if (progressBar != null) {
            progressBar.setProgress(progress);
            progressTv.setText("正在下载 " + progress + "%");
        }
    }
}
