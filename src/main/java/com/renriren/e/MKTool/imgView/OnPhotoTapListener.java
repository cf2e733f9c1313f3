/*
 * Callback fired with the tapped view and the tap's x and y position.
 */
package com.renriren.e.MKTool.imgView;

import android.widget.ImageView;

public interface OnPhotoTapListener {

    void onPhotoTap(ImageView view, float x, float y);
}
