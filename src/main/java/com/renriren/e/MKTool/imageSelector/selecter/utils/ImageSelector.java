/*
 * Builds the intent that opens ImageSelectorActivity with four options and starts it for a result.
 * The string constants are the extra keys both sides read and write, and SELECT_RESULT is the key
 * under which the picked paths come back.
 */
package com.renriren.e.MKTool.imageSelector.selecter.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.renriren.e.MKTool.imageSelector.selecter.ImageSelectorActivity;

/**
 * 图片选择器：builder() 设置选项后 start 打开 ImageSelectorActivity，
 * 选中的图片路径以 SELECT_RESULT（ArrayList&lt;String&gt;）返回给 onActivityResult
 */
public class ImageSelector {
    public static final String SELECT_RESULT = "select_result";
    public static final String KEY_MAX_SELECT_COUNT = "max_select_count";
    public static final String KEY_IS_SINGLE = "is_single";
    public static final String KEY_USE_CAMERA = "use_camera";
    public static final String KEY_VIEW_IMAGE = "view_image";

    /**
     * Each call returns a fresh builder with these defaults: camera shown, multi select, preview
     * on tap and no limit.
     */
    public static ImageSelectorBuilder builder() {
        return new ImageSelectorBuilder();
    }

    public static class ImageSelectorBuilder {
        private boolean useCamera = true;
        private boolean isSingle = false;
        private boolean viewImage = true;
        private int maxSelectCount = 0;

        /**
         * 是否显示拍照
         */
        public ImageSelectorBuilder useCamera(boolean useCamera) {
            this.useCamera = useCamera;
            return this;
        }

        /**
         * 单选：点一张图片就返回
         */
        public ImageSelectorBuilder setSingle(boolean isSingle) {
            this.isSingle = isSingle;
            return this;
        }

        /**
         * 点击图片是否先预览（否则点击即勾选）
         */
        public ImageSelectorBuilder setViewImage(boolean viewImage) {
            this.viewImage = viewImage;
            return this;
        }

        /**
         * 最多可选张数，0 为不限
         */
        public ImageSelectorBuilder setMaxSelectCount(int maxSelectCount) {
            this.maxSelectCount = maxSelectCount;
            return this;
        }

        public void start(Activity activity, int requestCode) {
            activity.startActivityForResult(createIntent(activity), requestCode);
        }

        /**
         * Starting through the fragment delivers the result to the fragment's own
         * onActivityResult.
         */
        public void start(Fragment fragment, int requestCode) {
            fragment.startActivityForResult(createIntent(fragment.getContext()), requestCode);
        }

        /**
         * All four options are written every time, so an activity started through the builder
         * never falls back to its own defaults.
         */
        private Intent createIntent(Context context) {
            Intent intent = new Intent(context, ImageSelectorActivity.class);
            intent.putExtra(KEY_MAX_SELECT_COUNT, maxSelectCount);
            intent.putExtra(KEY_IS_SINGLE, isSingle);
            intent.putExtra(KEY_USE_CAMERA, useCamera);
            intent.putExtra(KEY_VIEW_IMAGE, viewImage);
            return intent;
        }
    }
}
