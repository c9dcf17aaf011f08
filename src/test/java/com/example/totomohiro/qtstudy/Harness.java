/*
 * Gives tests and launchers one stub backend and a way to drive the app through real screens.
 * server() starts the stub once and points Urls at it, or resets its data on later calls. signIn
 * opens LoginActivity on that server. waitIdle alternates between running the main looper and
 * checking OkHttp's dispatcher until requests stop. loadMore and settle build on it to let a paged
 * list finish its request, its delays and its animation.
 */
package com.example.totomohiro.qtstudy;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.example.totomohiro.qtstudy.ui.login.LoginActivity;
import com.google.gson.JsonArray;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yz.net.NetWorkRequest;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.file.Path;
import java.time.Duration;

import okhttp3.Dispatcher;
import stubserver.StubServer;

/**
 * Test and launcher support: starts the stub server, signs in through LoginActivity, waits for
 * the app's requests and idles the main looper.
 */
public final class Harness {
  /**
   * This stays alive for the whole test run, so every test talks to the same server.
   */
  private static StubServer server;

  private Harness() {
  }

  /**
   * The stub server, started once and pointed at by Urls; each call puts its store back to the
   * seed.
   */
  public static StubServer server() throws IOException {
    // The properties are set only on the first start. They must be set before Urls is first
    // loaded, because BASE_URL and every constant are fixed at that time.
    if (server == null) {
      server = new StubServer(Path.of("target/stub-server")).start();
      System.setProperty("qtstudy.baseUrl", server.url());
      System.setProperty("qtstudy.webUrl", server.url() + "h5/");
    } else {
      // Later calls keep the same port and only reset the data, so constants already built from
      // the URL stay valid.
      server.store.reset();
    }
    // Like most phones, this one has no Huawei ID service (the Baidu stats SDK asks for it).
    shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.uodis.opendevice.OPENIDS_SERVICE");
    return server;
  }

  /** Signs in as a user does, through LoginActivity. */
  public static void signIn(String account, String password) throws IOException {
    server();
    // setup() runs the activity through its lifecycle, so its views exist before the fields are
    // filled.
    LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    ((EditText) login.findViewById(R.id.et_account)).setText(account);
    ((EditText) login.findViewById(R.id.et_password)).setText(password);
    // The click sends the sign-in request. waitIdle then lets the answer and any follow-up
    // requests finish.
    login.findViewById(R.id.bt_login).performClick();
    waitIdle();
  }

  /**
   * Pulls the list up as a user does, waits for the answer, then moves the main looper's clock
   * on past the layout's delayed finish and the footer's closing animation.
   */
  public static void loadMore(SmartRefreshLayout layout) {
    layout.autoLoadMore();
    settle();
  }

  /**
   * Pulls the list up while the server fails (its store's records end with a non-object), then
   * again once it answers, so that the failed page is asked for again.
   */
  public static void loadMoreAfterAFailure(SmartRefreshLayout layout, JsonArray records) {
    // The array is the server's live data, so adding the string breaks the next page. Removing it
    // restores the data before the second pull.
    records.add("broken");
    loadMore(layout);
    records.remove(records.size() - 1);
    loadMore(layout);
  }

  /** Moves the main looper's clock on, waits for the app's requests, and moves it on again. */
  public static void settle() {
    // Two seconds of looper time run the delayed posts without waiting in real time.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    waitIdle();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
  }

  /** Idles the main looper until no request is running or queued and nothing is left to post. */
  public static void waitIdle() {
    Dispatcher dispatcher = NetWorkRequest.getInstance().getOkHttpClient().dispatcher();
    // This is a hard limit of ten real seconds, so a request that never ends cannot hang the test.
    long end = System.currentTimeMillis() + 10_000;
    int quiet = 0;
    while (quiet < 3 && System.currentTimeMillis() < end) {
      shadowOf(Looper.getMainLooper()).idle();
      // Three quiet checks in a row are required, because an answer handled on the main looper may
      // send another request. For example, a quiet check followed by a new request sets the
      // counter back to 0.
      quiet = dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0 ? quiet + 1 : 0;
      try {
        // The short pause gives OkHttp's threads time to finish calls and post their results.
        Thread.sleep(20);
      } catch (InterruptedException e) {
        // The interrupt flag is restored so the caller can see it, and the wait stops early.
        Thread.currentThread().interrupt();
        return;
      }
    }
    // A final pass runs whatever the last callbacks posted after the third quiet check.
    shadowOf(Looper.getMainLooper()).idle();
  }
}
