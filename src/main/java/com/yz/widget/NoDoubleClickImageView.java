/*
 * Throttles clicks on an image view. The click that is let through stamps the time, and any click
 * inside the interval after it is refused before any listener runs.
 */
package com.yz.widget;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** An image view that ignores a click coming within 500 ms of the last accepted one. */
public class NoDoubleClickImageView extends AppCompatImageView {

  private static final long MIN_CLICK_INTERVAL = 500;

  /** Uptime of the last accepted click; -1 before the first. */
  private long lastClickTime = -1;

  public NoDoubleClickImageView(Context context) {
    super(context);
  }

  public NoDoubleClickImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public NoDoubleClickImageView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public boolean performClick() {
    // elapsedRealtime is monotonic, so a change to the wall clock can neither block nor release
    // clicks.
    long now = SystemClock.elapsedRealtime();
    // Suppose one click is accepted at 1000 ms. A click at 1400 is refused, and one at 1500
    // passes. Returning false reports the click as unhandled, and the listener is not called.
    if (lastClickTime >= 0 && now - lastClickTime < MIN_CLICK_INTERVAL) {
      return false;
    }
    lastClickTime = now;
    return super.performClick();
  }
}
