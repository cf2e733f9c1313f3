/*
 * Callback contract for drag offsets, fling start and velocity, and scale with a focus point.
 */
package com.renriren.e.MKTool.imgView;

interface OnGestureListener {

    void onDrag(float dx, float dy);

    void onFling(float startX, float startY, float velocityX, float velocityY);

    void onScale(float scaleFactor, float focusX, float focusY);

}
