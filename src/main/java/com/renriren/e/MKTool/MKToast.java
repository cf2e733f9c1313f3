package com.renriren.e.MKTool;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示
 */
public class MKToast {
    public static void tip(Context context, String msg) {
        // A Toast needs a thread with a Looper, normally the main thread.
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
