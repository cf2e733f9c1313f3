/*
 * Fling callback that receives both MotionEvents and the velocities, and returns whether it
 * handled the fling.
 */
package com.renriren.e.MKTool.imgView;

import android.view.MotionEvent;

public interface OnSingleFlingListener {

    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);

}
