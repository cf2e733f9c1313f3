/*
 * Callback that receives a RectF whenever a display matrix changes.
 */
package com.renriren.e.MKTool.imgView;

import android.graphics.RectF;

public interface OnMatrixChangedListener {

    void onMatrixChanged(RectF rect);
}
