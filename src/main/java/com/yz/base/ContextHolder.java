/*
 * init stores getApplicationContext rather than the given context, so the static field never pins
 * an activity; setCurrentActivity falls back to init from the activity when nothing has set it
 * yet.
 */
package com.yz.base;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * Holds the application context (set by the Application class) and the foreground activity.
 */
public class ContextHolder {
  private static Context sApplicationContext;
  /**
   * A weak reference, so a finished activity can still be collected; currentActivity then returns
   * null.
   */
  private static WeakReference<Activity> sCurrentActivity = new WeakReference<>(null);

  public static void init(Context context) {
    sApplicationContext = context.getApplicationContext();
  }

  public static Context applicationContext() {
    return sApplicationContext;
  }

  public static void setCurrentActivity(Activity activity) {
    sCurrentActivity = new WeakReference<>(activity);
    if (sApplicationContext == null) {
      init(activity);
    }
  }

  public static Activity currentActivity() {
    return sCurrentActivity.get();
  }
}
