/*
 * Loading dialog whose label comes from the constructor or setTitle; show and dismiss check
 * isShowing first, so repeated calls do nothing.
 */
package com.yz.base.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.TextView;

import com.yz.base.R;

/**
 * A loading spinner with a label. show() and dismiss() are safe to call at any time.
 */
public class ProgressLoadingDialog extends Dialog {
  private final TextView titleText;

  public ProgressLoadingDialog(Activity activity) {
    this(activity, "加载中...");
  }

  public ProgressLoadingDialog(Activity activity, String title) {
    super(activity);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.dialog_progress_loading);
    // Only outside touches are blocked; back still cancels, since cancelable is left as it is.
    setCanceledOnTouchOutside(false);
    titleText = findViewById(R.id.tv_loading_title);
    // With a String argument this resolves to the overload below, which sets the label text, not
    // the window title.
    setTitle(title);
  }

  public void setTitle(String title) {
    titleText.setText(title);
  }

  @Override
  public void show() {
    if (!isShowing()) {
      super.show();
    }
  }

  @Override
  public void dismiss() {
    if (isShowing()) {
      super.dismiss();
    }
  }
}
