/*
 * Stands in for ImageSelector's (com.yuyh.library.imgsel) image loader, which is not served
 * here: how the image list draws a picture.
 */
package com.yuyh.library.imgsel.common;

import android.content.Context;
import android.widget.ImageView;

import java.io.Serializable;

public interface ImageLoader extends Serializable {
  void displayImage(Context context, String path, ImageView imageView);
}
