/*
 * Callback fired with the ImageView when a tap falls outside the photo.
 */
package com.renriren.e.MKTool.imgView;

import android.widget.ImageView;

public interface OnOutsidePhotoTapListener {

    void onOutsidePhotoTap(ImageView imageView);
}
