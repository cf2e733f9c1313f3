/*
 * Callback fired with the tapped view and the tap's x and y coordinates.
 */
package com.renriren.e.MKTool.imgView;

import android.view.View;

public interface OnViewTapListener {

    void onViewTap(View view, float x, float y);
}
