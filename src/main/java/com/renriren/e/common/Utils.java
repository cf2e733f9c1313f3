/*
 * One static throttle shared by every caller: a click is accepted only when a full second has
 * passed since the last accepted click.
 */
package com.renriren.e.common;

/**
 * 防止连续点击
 */
public class Utils {
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    private static long lastClickTime;

    /**
     * 距上次点击超过一秒时返回 true（可以响应这次点击）
     */
    public static boolean isFastClick() {
        long curClickTime = System.currentTimeMillis();
        boolean flag = curClickTime - lastClickTime >= MIN_CLICK_DELAY_TIME;
        if (flag) {
            // Only accepted clicks move the timestamp, so rejected taps don't extend the wait;
            // lastClickTime starts at 0, so the very first call passes.
            lastClickTime = curClickTime;
        }
        return flag;
    }
}
