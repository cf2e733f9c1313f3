/*
 * Callback that receives the horizontal and vertical drag offsets of a view.
 */
package com.renriren.e.MKTool.imgView;

public interface OnViewDragListener {

    void onDrag(float dx, float dy);
}
