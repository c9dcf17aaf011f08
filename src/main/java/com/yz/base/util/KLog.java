/*
 * The overloads differ only in level, tag and whether a throwable's stack trace is attached.
 */
package com.yz.base.util;

import android.util.Log;

/**
 * Thin static wrapper over {@link Log}. The tag is "KLog" unless one is given. A null message is
 * logged as "null", since Log rejects null messages.
 */
public final class KLog {

  private static final String TAG = "KLog";

  private KLog() {
  }

  /** Logs the calling method, for "got here" tracing. */
  public static void d() {
    StackTraceElement[] trace = new Throwable().getStackTrace();
    // Index 0 is this method itself, so index 1 is the caller, printed as class, method, file and
    // line.
    Log.d(TAG, trace.length > 1 ? trace[1].toString() : "d()");
  }

  public static void d(String msg) {
    Log.d(TAG, String.valueOf(msg));
  }

  public static void d(String tag, String msg) {
    Log.d(tag, String.valueOf(msg));
  }

  public static void e(String msg) {
    Log.e(TAG, String.valueOf(msg));
  }

  public static void e(Throwable throwable) {
    // The message is the throwable's toString, and passing the throwable as the third argument
    // appends its stack trace.
    Log.e(TAG, String.valueOf(throwable), throwable);
  }

  public static void e(String msg, Throwable throwable) {
    Log.e(TAG, String.valueOf(msg), throwable);
  }

  public static void e(String tag, String msg) {
    Log.e(tag, String.valueOf(msg));
  }

  public static void i(String tag, String msg) {
    Log.i(tag, String.valueOf(msg));
  }
}
