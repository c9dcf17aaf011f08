/*
 * Both public methods route to one private show, which drops the toast when no application context
 * is set yet.
 */
package com.yz.base.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.yz.base.ContextHolder;

/** Toasts on the application context; calls from other threads are posted to the main thread. */
public final class ToastUtil {

  /**
   * Bound to the main looper at class load, so it can post from any thread.
   */
  private static final Handler MAIN = new Handler(Looper.getMainLooper());

  private ToastUtil() {
  }

  public static void show(String msg) {
    show(msg, Toast.LENGTH_SHORT);
  }

  public static void showLongToast(String msg) {
    show(msg, Toast.LENGTH_LONG);
  }

  private static void show(final String msg, final int duration) {
    final Context context = ContextHolder.applicationContext();
    if (context == null) {
      return;
    }
    // On a thread without a looper, myLooper is null, so the toast is posted.
    if (Looper.myLooper() == Looper.getMainLooper()) {
      Toast.makeText(context, msg, duration).show();
    } else {
      MAIN.post(() -> Toast.makeText(context, msg, duration).show());
    }
  }
}
