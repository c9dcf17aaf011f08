package com.example.totomohiro.qtstudy;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.yz.net.NetWorkRequest;

import okhttp3.Dispatcher;

/**
 * Test and launcher support: waits for the app's requests and idles the main looper.
 */
public final class Harness {
  private Harness() {
  }

  /** Idles the main looper until no request is running or queued and nothing is left to post. */
  public static void waitIdle() {
    Dispatcher dispatcher = NetWorkRequest.getInstance().getOkHttpClient().dispatcher();
    long end = System.currentTimeMillis() + 10_000;
    int quiet = 0;
    while (quiet < 3 && System.currentTimeMillis() < end) {
      shadowOf(Looper.getMainLooper()).idle();
      quiet = dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0 ? quiet + 1 : 0;
      try {
        Thread.sleep(20);
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
        return;
      }
    }
    shadowOf(Looper.getMainLooper()).idle();
  }
}
