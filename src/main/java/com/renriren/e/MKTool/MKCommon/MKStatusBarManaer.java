package com.renriren.e.MKTool.MKCommon;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

/**
 * 状态栏颜色
 */
public class MKStatusBarManaer {

    public static void setStatusBarColor(Activity activity, int color) {
        // setStatusBarColor exists from API 21. Older devices keep their default colour.
        if (Build.VERSION.SDK_INT >= 21) {
            // Without this flag the window ignores the status bar colour.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(color);
        }
    }

    /**
     * 浅色状态栏上用深色文字
     */
    public static void setStatusBarTextColor(Activity activity) {
        if (Build.VERSION.SDK_INT >= 23) {
            View decor = activity.getWindow().getDecorView();
            // OR-ing the flag in keeps the other system UI flags.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
