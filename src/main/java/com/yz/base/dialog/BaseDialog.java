/*
 * Dialog without a title; setWidth only stores a fraction, which showBottom applies to the window
 * width before showing the dialog at the bottom.
 */
package com.yz.base.dialog;

import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialog;

/**
 * A dialog with the given layout; its width is a fraction of the screen.
 */
public class BaseDialog extends AppCompatDialog {
  private double widthFraction = 1;

  public BaseDialog(AppCompatActivity activity, int layoutResId) {
    super(activity);
    // Must come before setContentView; requesting a window feature after the content is set
    // throws.
    supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(layoutResId);
  }

  public void setWidth(double fraction) {
    widthFraction = fraction;
  }

  /** Shows the dialog at the bottom of the screen. */
  public void showBottom() {
    Window window = getWindow();
    if (window != null) {
      WindowManager.LayoutParams params = window.getAttributes();
      // Fraction of the screen width in pixels, truncated: 0.9 on a 1080-pixel screen gives 972.
      params.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * widthFraction);
      params.gravity = Gravity.BOTTOM;
      window.setAttributes(params);
    }
    show();
  }
}
