/*
 * Holds a width and a height as public mutable ints, set from the two constructor arguments in
 * that order.
 */
package com.renriren.e.MKTool;

/**
 * Description ： 设备的长和宽
 */
public class MKDeviceBounds {
    public int width;
    public int height;

    public MKDeviceBounds(int drawableWidth, int drawableHeight) {
        this.width = drawableWidth;
        this.height = drawableHeight;
    }
}
