/*
 * Stands in for ImageSelector's (com.yuyh.library.imgsel) entry point, which is not served here:
 * keeps the image loader and opens the image list for a result.
 */
package com.yuyh.library.imgsel;

import android.app.Activity;
import android.content.Intent;

import com.yuyh.library.imgsel.common.ImageLoader;
import com.yuyh.library.imgsel.ui.ISListActivity;

public class ISNav {
  private static final ISNav INSTANCE = new ISNav();
  private ImageLoader loader;

  public static ISNav getInstance() {
    return INSTANCE;
  }

  public void init(ImageLoader loader) {
    this.loader = loader;
  }

  public ImageLoader getImageLoader() {
    return loader;
  }

  /** Opens the image list; up to maxNum picked paths come back under ISListActivity.INTENT_RESULT. */
  public void toListActivity(Activity source, int maxNum, int requestCode) {
    // Takes the pick limit as a plain int, where the library's toListActivity takes an
    // ISListConfig.
    source.startActivityForResult(new Intent(source, ISListActivity.class).putExtra("maxNum", maxNum), requestCode);
  }
}
