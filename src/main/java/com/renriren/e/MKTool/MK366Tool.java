/*
 * Gathers static helpers for Glide image loading with a logo fallback, copying an asset into
 * app-private storage, number and duration text, URL and Base64 encoding, semicolon-separated
 * lists and current-time strings. The class keeps no state, and each date helper builds its own
 * SimpleDateFormat. Most parsing helpers catch their exceptions and fall back to an empty string,
 * zero, placeholder text or the current time, so callers must treat those values as failure.
 */
package com.renriren.e.MKTool;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.util.Base64;
import android.util.Log;
import android.widget.ImageView;

import com.renriren.e.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Description : 工具类-务写里面方法
 **/
public class MK366Tool {

    /**
     * 图片加载
     */
    public static void loadImg(Activity activity, int img, ImageView imageView) {
        // Loads a drawable resource id, showing the logo while loading and on failure.
        // Glide.with(activity) ties the request to the activity's lifecycle.
        Glide.with(activity)
                .load(img)
                .apply(new RequestOptions()
                        .placeholder(R.drawable.mk366_logo)
                        .error(R.drawable.mk366_logo))
                .into(imageView);
    }

    /**
     * 图片加载
     */
    public static void loadImg(Activity activity, String img, ImageView imageView) {
        // Same as the resource overload, but Glide takes the string as a URL, file path or URI.
        Glide.with(activity)
                .load(img)
                .apply(new RequestOptions()
                        .placeholder(R.drawable.mk366_logo)
                        .error(R.drawable.mk366_logo))
                .into(imageView);
    }

    /**
     * 图片加载
     */
    public static void loadImg(Activity activity, String img, ImageView imageView, int place, int error) {
        // The caller chooses the placeholder and error drawables instead of the logo.
        Glide.with(activity)
                .load(img)
                .apply(new RequestOptions()
                        .placeholder(place)
                        .error(error))
                .into(imageView);
    }

    /**
     * 把assets中的文件复制到应用私有目录，返回复制后的路径
     */
    public static String getCustomStyleFilePath(Context context, String fileName) {
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        String filePath = null;
        try {
            // The asset is read into one buffer sized by available() and written out in a single
            // write call.
            inputStream = context.getAssets().open(fileName);
            int length = inputStream.available();
            byte[] buffer = new byte[length];
            inputStream.read(buffer);
            filePath = context.getFilesDir().getAbsolutePath();
            File file = new File(filePath + "/" + fileName);
            // Any earlier copy is deleted first, so the file is replaced by the current asset
            // contents.
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(buffer);
        } catch (IOException e) {
            Log.e("CustomMapDemo", "Copy custom style file failed", e);
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException e) {
                Log.e("CustomMapDemo", "Close stream failed", e);
                // Returns null only when closing a stream fails. An IOException during the copy is
                // only logged, and the path string is still returned below.
                return null;
            }
        }
        return filePath + "/" + fileName;
    }

    /**
     * 保留两位小数
     *
     * @param number
     * @return
     */
    public static String numberVal2(String number) {
        String result = "";
        try {
            // Null or non-numeric input leaves result as "". String.format uses the default
            // locale, e.g. "3.14159" gives "3.14" and "2" gives "2.00".
            Float val = Float.valueOf(number);
            result = String.format("%.2f", val);
        } catch (Exception e) {

        }

        return "" + result;
    }

    public static String doubleEncode(String s) {
        // Null or empty input returns "" before any encoding. Encoding twice turns each % from the
        // first pass into %25, so a space becomes %20 and then %2520.
        if (s == null || s.equals("")) return "";
        s = Uri.encode(s, "utf-8");
        return Uri.encode(s, "utf-8");
    }

    /**
     * 参数base64编码
     */
    public static String Base64Encode(String params) {
        // getBytes uses the platform default charset, and Base64.DEFAULT breaks long output into
        // lines and ends it with a newline.
        String base64_encodeStr = Base64.encodeToString(params.getBytes(), Base64.DEFAULT);
        return base64_encodeStr;
    }

    /**
     * 参数base64解码
     */
    public static String Base64Decode(String params) {
        // Malformed input makes Base64.decode throw IllegalArgumentException, which is not caught
        // here. The decoded bytes become text in the default charset.
        String base64_decodeStr = new String(Base64.decode(params.getBytes(), Base64.DEFAULT));
        return base64_decodeStr;
    }

    public static String DoubleEncode(String s) {
        // Same two-pass encoding as doubleEncode.
        if (s == null || s.equals("")) return "";
        s = Uri.encode(s, "utf-8");
        return Uri.encode(s, "utf-8");
    }

    public static String TransformTime(String allTime) {
        String result = "时间未知";
        try {
            // allTime counts minutes. "1505" gives day 1 (1505/1440), hour 1 ((1505-1440)/60) and
            // minute 5 (1505%60), which is "1天1小时5分钟". Zero parts are left out, so "0" gives an
            // empty string, and non-numeric input keeps "时间未知".
            int time = Integer.valueOf(allTime);
            int day = time / 24 / 60;
            int hour = (time - day * 24 * 60) / 60;
            int minute = time % 60;
            result = ((day == 0) ? "" : day + "天") + ((hour == 0) ? "" : hour + "小时") + ((minute == 0) ? "" : minute + "分钟");
        } catch (Exception e) {

        }

        return result;
    }

    /**
     * 判断是否是MIUI
     */
    public static boolean isMIUI() {
        String manufacturer = Build.MANUFACTURER;
        MKLog.e("检测MIUI", manufacturer);
        //这个字符串可以自己定义,例如判断华为就填写huawei,魅族就填写meizu
        if ("xiaomi".equalsIgnoreCase(manufacturer)) {
            return true;
        }
        return false;
    }

    /**
     * 切割;
     *
     * @param str 要切割的字符串
     * @return 切割后的值
     */
    public static String splitWithSP(String str) {
        StringBuilder sb = new StringBuilder();
        if (str != null) {
            // Empty pieces between semicolons are dropped and each kept piece is followed by a
            // newline, so "a;;b" gives "a\nb\n". Null input gives "".
            String[] arr = str.split(";");
            for (int i = 0; i < arr.length ; i++) {
                if (arr[i] != null && !arr[i].equals("")) {
                    sb.append(arr[i] + "\n");
                }
            }
        }
        return sb.toString();
    }

    /**
     * 用;连接集合中的字符串
     */
    public static String appendWithSP(List<String> arr) {
        StringBuilder address = new StringBuilder("");
        // Every element except the last gets a trailing ";", e.g. [a, b] gives "a;b". An empty
        // list gives "", and a null element appears as "null".
        for (int i = 0; i < arr.size(); i++) {
            if (i == arr.size() - 1) {
                address.append(arr.get(i));
            } else {
                address.append(arr.get(i) + ";");
            }
        }
        return address.toString();
    }

    /**
     * 日期转换
     *
     * @return
     */
    public static SimpleDateFormat commonDateFormat() {
        // Returns a new formatter on each call, so no two callers share an instance.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf;
    }

    /**
     * 获取当前的日期和时间
     * <p>
     * "yyyy-MM-dd"数据格式
     *
     * @return
     */
    public static String currentDate_yyyy_MM_dd() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        String formattedDate = sdf.format(calendar.getTime());
        return formattedDate;
    }

    /**
     * 获取当前的日期和时间
     * <p>
     * "yyyyMMddHHmmss"数据格式
     *
     * @return
     */
    public static String currentDate_yyyyMMddhms() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        Calendar calendar = Calendar.getInstance();
        String formattedDate = sdf.format(calendar.getTime());
        return formattedDate;
    }

    /**
     * 获取当前的日期和时间
     * <p>
     * "yyyy-MM-dd HH:mm:ss"数据格式
     *
     * @return
     */
    public static String currentDate_yyyy_MM_dd_hms() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar calendar = Calendar.getInstance();
        String formattedDate = sdf.format(calendar.getTime());
        return formattedDate;
    }

    /**
     * 获取当前的日期和时间
     * <p>
     * "yyyy-MM-dd HH:mm:00"数据格式
     *
     * @return
     */
    public static String currentDate_yyyy_MM_dd_hms2() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar calendar = Calendar.getInstance();
        String formattedDate = sdf.format(calendar.getTime());
        // Dropping the last two characters removes the seconds, e.g. 14:07:42 becomes 14:07:00.
        String time = formattedDate.substring(0, formattedDate.length() - 2) + "00";
        return time;
    }

    /**
     * 获取指定时间加上扩展时间(分钟)的 日期和时间
     * <p>
     * "yyyy-MM-dd HH:mm:ss"数据格式
     *
     * @return
     */
    public static String currentDate_yyyy_MM_dd_hms_add(String startTime, String period, String days) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // period and days are parsed here outside the try, so a non-numeric value throws to the
        // caller, while an unparseable startTime only leaves the result empty.
        MKLog.e("SimpleDateFormat", "" + (Double.valueOf(period) * Double.valueOf(days)));
        String endTimeStr = "";
        try {
            Date startTimeDate = sdf.parse(startTime);

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(startTimeDate);
            double a = Double.valueOf(period) * Double.valueOf(days);

            // The cast truncates period × days toward zero: period "45" with days "2.5" gives
            // 112.5, so 112 minutes are added.
            calendar.add(Calendar.MINUTE, (int) (a));
            endTimeStr = sdf.format(calendar.getTime());

        } catch (Exception e) {
        }
        return endTimeStr;
    }

    /**
     * 生成合同编号
     */
    public static String contractNumber() {
        String head = "IA";
        // The result depends only on the current day: "IA" followed by eight digits of year, month
        // and day.
        String time = new SimpleDateFormat("yyyyMMdd").format(Calendar.getInstance().getTime());
        return head + time;
    }

    /**
     * 计算两个数的乘积
     */
    public static double multiply(String first, String second) {
        double result = 0;
        try {
            // If either value fails to parse, null included, the result is 0.
            result = Double.valueOf(first) * Double.valueOf(second);
        } catch (Exception e) {
            MKLog.e("计算两个数乘积 异常");
            result = 0;
        }
        MKLog.e("计算两个数乘积", first + "  " + second + "  " + result);
        return result;
    }

    /**
     * 集合求和
     */
    public static int adds(List<String> arrVal) {
        double result = 0;
        for (String val : arrVal
                ) {
            try {
                // Unparseable entries are skipped, and the double sum is truncated toward zero at
                // the end, so ["1.6", "2.6", "x"] gives 4.
                result += Double.valueOf(val);
            } catch (Exception e) {
            }
        }
        return (int) result;
    }

    /**
     * 把String时间转换成Calendar类型
     * */
    public static Calendar transformDate(String timeStr){
        Calendar calendar=Calendar.getInstance();
        calendar.getTime();
        try {
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // If parsing fails the Calendar stays at the current time, so callers cannot tell a
            // bad string from now.
            calendar.setTime(sdf1.parse(timeStr));
        }catch (Exception e){
            calendar.getTime();
        }

        return calendar;
    }

}
