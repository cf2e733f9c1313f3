package com.renriren.e.MKTool;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Description : 保存app内部图片到Sd卡工具
 **/
public class MKImageStore {
    /**
     * 保存图片到sd卡
     * @param destStr sd卡地址
     * @param fileName 文件名
     */
    public static void storeImage(String destStr, String fileName) {
        Log.e("保存图片到SD卡", destStr + "/" + fileName);
        try {
            // destStr is the full target file path, and fileName is the name of the asset to copy.
            File file = new File(destStr);
            if (!file.exists()) {
                file.createNewFile();
            }
            // If an error occurs, the streams are not closed, and the exception is logged.
            OutputStream outputStream = new FileOutputStream(file);
            InputStream inputStream = MKApp.getContext().getAssets().open(fileName);
            int len = 0;
            byte[] buf = new byte[1024];
            while ((len = inputStream.read(buf)) != -1) {
                outputStream.write(buf, 0, len);
            }

            outputStream.close();
            inputStream.close();
        } catch (Exception e) {
            Log.e("保存图片到SD卡", "store image failed: " + destStr, e);
        }
    }
}
