/*
 * Static window helper that lets the activity's content extend under a transparent status bar.
 */
package com.yz.base.util.bar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/** Status bar helpers. */
public final class BarUtils {

  private BarUtils() {
  }

  /** Makes the status bar fully transparent, with the content laid out behind it. */
  public static void setStatusBarFullTransparent(Activity activity) {
    // setStatusBarColor and the bar-background flag need API 21; older devices keep their status
    // bar.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      Window window = activity.getWindow();
      // The color set below has no effect while the translucent flag is on.
      window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      window.getDecorView().setSystemUiVisibility(
          View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      window.setStatusBarColor(Color.TRANSPARENT);
    }
  }
}
