/*
 * Holds app-wide static constants (intent keys, request codes, query paging and sort values, image
 * sizes, class types and tab colors). It also has small helpers that format the current time and
 * turn calendar fields and sex codes into Chinese labels. Every caller shares the same values, and
 * no instance is needed.
 */
package com.renriren.e.MKTool.MKCommon;

import android.graphics.Color;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class MK366Constant {
    public static final String CITY_SELECT_TYPE = "CITY_SELECT_TYPE";
    public static final String CITY_SELECT_TYPE_1 = "CITY_SELECT_TYPE_1";
    public static final String CITY_SELECT_TYPE_2 = "CITY_SELECT_TYPE_2";
    public static final String CITY_SELECT_TYPE_3 = "CITY_SELECT_TYPE_3";
    public static final String CITY_SELECT_TYPE_4 = "CITY_SELECT_TYPE_4";
    public static String IMG_ADD = "";
    //文件上传时放文件名的请求头
    public static final String storeFileToWebImgParam = "fileName";

    //    常用格式化样式
    public static SimpleDateFormat format_MMdd = new SimpleDateFormat("MM月dd日");

    // 返回星期几
    public static String DayOfWeek(Calendar calendar) {
        String[] weekArray = new String[]{"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 gives an index from 0
        // to 6. A Sunday calendar yields weekArray[0], "周日".
        return weekArray[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    // 返回当前时间作为支付请求时间
    public static SimpleDateFormat DATE_FORMAT_TRADE = new SimpleDateFormat("yyyMMddHHmmss");

    /**
     * Formats the moment of the call as 14 digits with no separators. SimpleDateFormat prints the
     * full year for the three-letter year pattern, followed by two digits each for month, day,
     * 24-hour hour, minute and second. A new formatter is built on each call instead of reusing
     * DATE_FORMAT_TRADE.
     */
    public static String tradeDate() {
        SimpleDateFormat tradeFormat = new SimpleDateFormat("yyyMMddHHmmss");
        Calendar curDate = Calendar.getInstance();
        Date tradeData = curDate.getTime();
        return tradeFormat.format(tradeData);
    }

    /**
     * Formats the same current time as tradeDate, but as year-month-day hour:minute:second with
     * dashes, a space and colons.
     */
    public static String orderDate() {
        SimpleDateFormat DATE_FORMAT_TRADE1 = new SimpleDateFormat("yyy-MM-dd HH:mm:ss");
        Calendar curDate = Calendar.getInstance();
        Date tradeData = curDate.getTime();
        return DATE_FORMAT_TRADE1.format(tradeData);
    }

    /**
     * 用于各种状态之间的监听注册
     */
    public static final String APP_EXIT = "APPExit";


    /**
     * Resource广播Tag
     */
    public static final String RES_TAG_CitySelect = "citySelect";


    /**
     * The request codes 9000 and 9010–9012 must stay distinct so that a returned result can be
     * told apart.
     */
    public static final int ACTIVITY_FOR_RES_CITY = 9000;
    public static final int ACTIVITY_FOR_RES_CITY_1 = 9010;
    public static final int ACTIVITY_FOR_RES_CITY_2 = 9011;
    public static final int ACTIVITY_FOR_RES_CITY_3 = 9012;


    /**
     * These are the page size and sort field names sent with list queries. QUERY_DESC "0" and
     * QUERY_AESC "1" are the order flag values.
     */
    public static final int QUERY_PAGE_SIZE = 20;
    public static final String QUERY_sortId = "id";//自增id
    public static final String QUERY_sortTime = "createTime";
    public static final String QUERY_DESC = "0";//降序
    public static final String QUERY_AESC = "1";

    public static final int PIC_RESIZE_W = 500;
    public static final int PIC_RESIZE_H = 500;


    /**
     * 3 * 1000 gives 3000.
     */
    public static final int LOGOUT_TIME = 3 * 1000; // 退出登录的时间间隔

    /**
     * These values 1–3 are the same ints that MK366DataFactory.loadContractTypeData gives to 一对一,
     * 小班 and 托班.
     */
    public final static int CLASS_TYPE_1_1 = 1; //一对一
    public final static int CLASS_TYPE_SMALL = 2;//小班
    public final static int CLASS_TYPE_KID = 3; //托班

    /**
     * Color.parseColor turns "#RRGGBB" into an opaque ARGB int once, when the class loads.
     */
    public static int tab_color_on = Color.parseColor("#F94A54");
    public static int tab_color_off = Color.parseColor("#B5B5B5");

    /**
     * Maps "0" to 男 and "1" to 女. "2" and any other code give the empty string. A null sex throws
     * NullPointerException, because a switch on a null String does.
     */
    public static String sex_change(String sex) {

        String newsex = "";
        switch (sex) {
            case "0":
                newsex = "男";
                break;
            case "1":
                newsex = "女";
                break;
            case "2":
                newsex = "";
                break;
        }
        return newsex;
    }
}
