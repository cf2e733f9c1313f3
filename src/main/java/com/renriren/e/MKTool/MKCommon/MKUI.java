package com.renriren.e.MKTool.MKCommon;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * 按屏幕宽度比例设置控件高度
 */
public class MKUI {
    public static void modifyViewHeightWithScale(Activity activity, View view, double scale) {
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // scale is height over screen width. For example, 1080 px wide with scale 0.5 gives 540
        // px.
        params.height = (int) (width * scale);
        view.setLayoutParams(params);
    }
}
