/*
 * Formats the current moment, or a moment shifted from it, with a SimpleDateFormat chosen by the
 * caller, and lists the consecutive days or months between two dates. The shared static formatters
 * cover the common patterns, and most methods take one of them or the caller's own. Week and month
 * bounds come from adjusting a fresh Calendar.getInstance(), so they use the default time zone and
 * keep the current time of day. Weeks run Monday to Sunday. The year methods get the year from
 * getCurrentTimeSimpleYear and start from a cleared Calendar.
 */
package com.renriren.e.MKTool;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Description : 日期相关工具类
 **/
public class MK366Date {

    // YYYY-MM-DD
    public static SimpleDateFormat YMD1 = new SimpleDateFormat("yyy-MM-dd");
    // YYYY年MM月DD日
    public static SimpleDateFormat YMD2 = new SimpleDateFormat("yyy年MM月dd日");
    // yyyy-MM
    public static SimpleDateFormat YM = new SimpleDateFormat("yyy-MM");
    // yyyy.MM
    public static SimpleDateFormat Y_point_M = new SimpleDateFormat("yyy.MM");

    // yyyy-MM-dd HH
    public static SimpleDateFormat YMDH = new SimpleDateFormat("yyy-MM-dd HH");

    // yyyy-MM-dd HH:mm:ss
    public static SimpleDateFormat YMDHMS = new SimpleDateFormat("yyy-MM-dd HH:mm:ss");
    // YYYY年MM月DD HH:mm
    public static SimpleDateFormat EXPORT_DATE = new SimpleDateFormat("yyy年MM月dd HH:mm");

    // MM/DD
    public static SimpleDateFormat MD1 = new SimpleDateFormat("MM/dd");
    // MM.DD
    public static SimpleDateFormat MD2 = new SimpleDateFormat("MM.dd");

    // yyyy
    public static SimpleDateFormat Y = new SimpleDateFormat("yyy");
    // MM
    public static SimpleDateFormat M = new SimpleDateFormat("MM");

    // dd
    public static SimpleDateFormat D = new SimpleDateFormat("dd");

    // hh:mm
    public static SimpleDateFormat HM12 = new SimpleDateFormat("hh:mm");
    // HH:mm
    public static SimpleDateFormat HM24 = new SimpleDateFormat("HH:mm");



    /**
     * 获取当前的日期和时间
     *
     * @param sdf
     * @return
     */
    public static String getCurrentTime(SimpleDateFormat sdf) {
        // Formats the current instant with whatever pattern the caller's formatter carries, so
        // this one method serves every static formatter above.
        Calendar calendar = Calendar.getInstance();
        String formattedDate = sdf.format(calendar.getTime());
        return formattedDate;
    }

    /**
     * 获取指定日期的时间
     *
     * @param sdf
     * @return
     */
    public static String getTimeByDate(Date date, SimpleDateFormat sdf) {
        return sdf.format(date);
    }

    /**
     * 获取这一周的第一天
     *
     * @param sdf
     * @return
     */
    public static String getFirstDayOfWeek(SimpleDateFormat sdf) {
        Calendar calendar = Calendar.getInstance();
        // Maps DAY_OF_WEEK (Sunday=1 … Saturday=7) to Monday=1 … Sunday=7 by subtracting one and
        // turning Sunday's 0 into 7.
        int index = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (index == 0)
            index = 7;
        // Stepping back index-1 days lands on Monday: on a Wednesday index is 3 and the shift is
        // -2; on a Sunday index is 7 and the shift is -6, which reaches the Monday before it.
        calendar.add(
                Calendar.DATE,
                -index + 1);
        String formattedDate = sdf.format(calendar.getTime());
        return formattedDate;
    }


    /**
     * Same Monday calculation as getFirstDayOfWeek, but returns the Calendar itself, still at the
     * current time of day, so callers can keep adjusting it.
     */
    public static Calendar getFirstDayOfWeek_Calendar() {
        Calendar calendar = Calendar.getInstance();
        int index = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (index == 0)
            index = 7;
        calendar.add(
                Calendar.DATE,
                -index + 1);
        return calendar;
    }

    /**
     * 获取这一周的最后一天
     *
     * @param sdf
     * @return
     */
    public static String getLastDayOfWeek(SimpleDateFormat sdf) {
        Calendar calendar = Calendar.getInstance();
        int index = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (index == 0)
            index = 7;
        // Moving 7-index days forward reaches Sunday: a Wednesday (index 3) moves +4, and on a
        // Sunday (index 7) the shift is 0, so today is returned.
        calendar.add(
                Calendar.DATE,
                -index + 7);
        String formattedDate = sdf.format(calendar.getTime());
        return formattedDate;
    }

    /**
     * 获取这个月的第一天
     *
     * @param sdf
     * @return
     */
    public static String getFirstDayOfMonth(SimpleDateFormat sdf) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, 0);
        // Only the day field changes, so the result is the 1st of this month at the current time
        // of day.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        String formattedDate = sdf.format(calendar.getTime());
        return formattedDate;
    }

    public static Calendar getFirstDayOfMonth_Calendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, 0);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar;
    }

    /**
     * 获取这个月的最后一天
     *
     * @param sdf
     * @return
     */
    public static String getLastDayOfMonth(SimpleDateFormat sdf) {
        Calendar calendar = Calendar.getInstance();
        // Moving a month ahead and then setting day 0 relies on the lenient Calendar rolling back
        // to the last day of the month before, which is this month's end. From the 31st of a
        // 31-day month the add clamps to the next month's last day, and day 0 brings it back to
        // the 31st.
        calendar.add(Calendar.MONTH, 1);
        calendar.set(Calendar.DAY_OF_MONTH, 0);
        String formattedDate = sdf.format(calendar.getTime());
        return formattedDate;
    }

    /**
     * 获取这个年的第一天
     *
     * @param sdf
     * @return
     */
    public static String getFirstDayOfYear(SimpleDateFormat sdf) {
        Calendar calendar = Calendar.getInstance();
        // clear() resets every field, so once the year is set the Calendar holds January 1 of that
        // year at 00:00:00.000 instead of today's date and time.
        calendar.clear();
        calendar.set(Calendar.YEAR, Integer.valueOf(getCurrentTimeSimpleYear()));
        String formattedDate = sdf.format(calendar.getTime());
        return formattedDate;
    }

    /**
     * Runs the same clear-and-set-year steps and returns the Calendar at midnight on January 1 of
     * the current year.
     */
    public static Calendar getFirstDayOfYear_Calendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(Calendar.YEAR, Integer.valueOf(getCurrentTimeSimpleYear()));
        return calendar;
    }
    /**
     * 获取这个年的最后一天
     *
     * @param sdf
     * @return
     */
    public static String getLastDayOfYear(SimpleDateFormat sdf) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(Calendar.YEAR, Integer.valueOf(getCurrentTimeSimpleYear()));
        // roll wraps within DAY_OF_YEAR without changing the year, so one step back from day 1
        // lands on day 365, or 366 in a leap year, which is December 31 at 00:00.
        calendar.roll(Calendar.DAY_OF_YEAR, -1);
        String formattedDate = sdf.format(calendar.getTime());
        return formattedDate;
    }

    /**
     * 获取当前的年份
     *
     * @return
     */
    private static String getCurrentTimeSimpleYear() {
        Calendar calendar = Calendar.getInstance();
        Date dateNow = calendar.getTime();
        // Uses its own four-letter year pattern, so the result is plain digits that
        // Integer.valueOf can parse in the year methods.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
        String formattedDate = sdf.format(dateNow);
        return formattedDate;
    }

    /**
     * 根据月份差获得日期
     *
     * @param diff 间隔的月数
     * @param sdf
     * @return
     */
    public static String getMonthsAgoTime(int diff, SimpleDateFormat sdf) {
        Calendar calendar = Calendar.getInstance();
        // A negative diff moves forward instead. Calendar clamps the day to the target month's
        // length, so one month back from a 31st can land on the 30th or on the last day of
        // February.
        calendar.add(Calendar.MONTH, -diff);
        String formattedDate = sdf.format(calendar.getTime());
        return formattedDate;
    }

    /**
     * 根据年份差获得日期
     *
     * @param diff 间隔的年数
     * @param sdf
     * @return
     */
    public static String getOneYearAgoTimeSimple(int diff, SimpleDateFormat sdf) {
        Calendar calendar = Calendar.getInstance();
        // Calendar clamps the day here too: one year back from February 29 gives February 28.
        calendar.add(Calendar.YEAR, -diff);
        String formattedDate = sdf.format(calendar.getTime());
        return formattedDate;
    }

    /**
     * 获取两个日期之间所有的日期(以天为单位)
     *
     * @param begin
     * @param end
     * @return
     */
    public static List<String> getTimeArr(Date begin, Date end, SimpleDateFormat simpleDateFormat) {
        List<String> datePartList = new ArrayList<String>();
        Calendar calBegin = Calendar.getInstance();

        // 使用给定的 Date 设置此 Calendar 的时间
        calBegin.setTime(begin);

        Calendar calEnd = Calendar.getInstance();
        // 使用给定的 Date 设置此 Calendar 的时间
        calEnd.setTime(end);

        simpleDateFormat.format(begin);
        simpleDateFormat.format(end);
        // The loop compares yyyy-MM-dd strings rather than Calendars, so the times of day of begin
        // and end are ignored. The zero-padded strings sort in date order for four-digit years.
        String beginStr = YMD1.format(begin);

        String endStr = YMD1.format(end);
        // begin is added before the loop, so the list always has at least one entry, and exactly
        // one when begin falls on or after end's day.
        datePartList.add(simpleDateFormat.format(calBegin.getTime()));
        // Each pass steps one day and then adds it, so end's day is included. Begin on the 30th of
        // a 31-day month and end on the 2nd of the next month gives four entries. Entries use the
        // caller's formatter, so a coarser pattern such as YM repeats values.
        while (beginStr.compareTo(endStr) < 0) {
            calBegin.add(Calendar.DAY_OF_MONTH, 1);
            String endDate = simpleDateFormat.format(calBegin.getTime());
            beginStr = YMD1.format(calBegin.getTime());
            datePartList.add(endDate);
        }
        return datePartList;
    }

    /**
     * 获取两个日期之间所有的日期(以月为单位)
     *
     * @param begin
     * @param end
     * @return
     */
    public static List<String> getMonthTimeArr(Date begin, Date end, SimpleDateFormat simpleDateFormat) {
        List<String> datePartList = new ArrayList<String>();
        Calendar calBegin = Calendar.getInstance();

        // 使用给定的 Date 设置此 Calendar 的时间
        calBegin.setTime(begin);

        Calendar calEnd = Calendar.getInstance();
        // 使用给定的 Date 设置此 Calendar 的时间
        calEnd.setTime(end);

        simpleDateFormat.format(begin);
        // Only the year and month of begin and end matter to the loop, which gives one entry per
        // month from begin's month through end's month inclusive.
        String beginStr = YM.format(begin);

        String endStr = YM.format(end);
        datePartList.add(simpleDateFormat.format(calBegin.getTime()));
        while (beginStr.compareTo(endStr) < 0) {
            // The month is added to the same Calendar on each pass, so a begin on the 31st clamps
            // to the 30th on reaching a 30-day month and stays on that smaller day for every later
            // month.
            calBegin.add(Calendar.MONTH, 1);
            String endDate = simpleDateFormat.format(calBegin.getTime());
            beginStr = YM.format(calBegin.getTime());
            datePartList.add(endDate);
        }
        return datePartList;
    }

    /**
     * 获取几天前的日期(String)
     */
    public static String getDaysAgoStr(int daysAgo, SimpleDateFormat sdf) {
        Calendar calendar = Calendar.getInstance();
        // Negative days make Calendar carry across month and year boundaries, and a negative
        // daysAgo gives a future date.
        calendar.add(Calendar.DAY_OF_MONTH, -daysAgo);
        return sdf.format(calendar.getTime());
    }

    /**
     * 获取几天前的日期(Calendar)
     */
    public static Calendar getDaysAgoDate(int daysAgo, SimpleDateFormat sdf) {
        Calendar calendar = Calendar.getInstance();
        // Returns the shifted Calendar itself, still at the current time of day.
        calendar.add(Calendar.DAY_OF_MONTH, -daysAgo);
        return calendar;
    }

    /**
     * 获取几月前的日期(String)
     */
    public static String getMonthsAgoStr(int monthsAgo, SimpleDateFormat sdf) {
        Calendar calendar = Calendar.getInstance();
        // Day clamping works as in getMonthsAgoTime, so the result can fall on a month's last day
        // rather than the same day number.
        calendar.add(Calendar.MONTH, -monthsAgo);
        return sdf.format(calendar.getTime());
    }

    /**
     * 获取几月前的日期(Calendar)
     */
    public static Calendar getMonthsAgoDate(int monthsAgo, SimpleDateFormat sdf) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -monthsAgo);
        return calendar;
    }

    /**
     * 获取几年前的日期(String)
     */
    public static String getYearsAgoStr(int years, SimpleDateFormat sdf) {
        Calendar calendar = Calendar.getInstance();
        // A negative years value moves forward in time.
        calendar.add(Calendar.YEAR, -years);
        return sdf.format(calendar.getTime());
    }

    /**
     * 获取几年前的日期(Calendar)
     */
    public static Calendar getYearsAgoDate(int years, SimpleDateFormat sdf) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, -years);
        return calendar;
    }
}
