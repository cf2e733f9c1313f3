package com.renriren.e.MKTool;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.renriren.e.MKTool.MKCommon.MK366Constant;

/**
 * 读取本地图片：按 PIC_RESIZE_W × PIC_RESIZE_H 缩小后再解码，避免上传原图
 */
public class MKStoreImg {

    /**
     * @param filePath 图片路径
     * @return 缩小后的图片
     */
    public static Bitmap getSmallBitmap(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only fills outWidth and outHeight and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        options.inSampleSize = calculateInSampleSize(options, MK366Constant.PIC_RESIZE_W, MK366Constant.PIC_RESIZE_H);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        // The size doubles while the halved image still meets both minimums. For example,
        // 4000×3000 with 1000×750 required gives 4. A file that fails to decode leaves
        // non-positive sizes, which gives 1.
        while (options.outWidth / (inSampleSize * 2) >= reqWidth && options.outHeight / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }
}
