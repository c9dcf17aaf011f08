/*
 * Drives NetWorkRequest against the stub server from Harness and checks how each kind of reply
 * reaches a NetWorkCallBack: an object, a list, a bare scalar, a raw body with no data field, an
 * error code, a non-JSON page and an unresolvable host. It also covers form and upload requests,
 * and the 401 handling that signs the user out. Each test registers routes, fires requests whose
 * callbacks write into result or a local map, then calls Harness.waitIdle before asserting. Every
 * check therefore depends on the callbacks having run by the time waitIdle returns.
 */
package com.yz.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.example.totomohiro.qtstudy.Harness;
import com.example.totomohiro.qtstudy.ui.login.LoginActivity;
import com.example.totomohiro.qtstudy.ui.user.modify.ModifyUserInfoActivity;
import com.yz.base.util.SpUtil;
import com.yz.net.bean.NetWorkBody;
import com.yz.net.bean.user.GetUserInfoBean;
import com.yz.net.callback.NetWorkCallBack;
import com.yz.net.config.Urls;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class NetWorkRequestTest {
  private StubServer server;
  /**
   * Two slots that the anonymous callbacks fill. JUnit builds a fresh test instance for each
   * method, so each test starts with both slots null, which the assertNull in
   * unknownTokenGets401AndOpensLogin relies on.
   */
  private final NetWorkBody<?>[] result = new NetWorkBody<?>[2];

  @Before
  public void setUp() throws Exception {
    server = Harness.server();
  }

  @Test
  public void responseShapes() {
    // Each route's return value is what the client is expected to see as the body's data: the map
    // becomes a GetUserInfoBean, the list a one-element list and 42 the string "42".
    server.route("test/object", call -> Map.of("studentId", 7, "username", "王五"));
    server.route("test/list", call -> List.of(Map.of("studentId", 8)));
    server.route("test/scalar", call -> 42);
    // Raw skips that wrapping and sends exactly these bytes, so the reply has no code or data
    // field; the GetUserInfoBean request below expects the whole object to be read as its data.
    server.route("test/nodata", call -> new StubServer.Raw(200, "application/json",
        "{\"studentId\":9}".getBytes(StandardCharsets.UTF_8)));
    // Throwing Fail makes the server answer with this code and message, and both must reach
    // onError unchanged.
    server.route("test/code", call -> {
      throw new StubServer.Fail(2001, "余额不足");
    });
    // A 200 reply whose body is HTML rather than JSON; the client is expected to report it through
    // onError with code 5000.
    server.route("test/html", call -> new StubServer.Raw(200, "text/html", "<html></html>".getBytes(StandardCharsets.UTF_8)));
    NetWorkRequest request = NetWorkRequest.getInstance();
    // The callback's type argument is what the test expects to choose the parse target: one
    // GetUserInfoBean here, a List of them below.
    request.get(server.url() + "test/object", null, new NetWorkCallBack<GetUserInfoBean>() {
      public void onSuccess(NetWorkBody<GetUserInfoBean> body) {
        result[0] = body;
      }

      public void onError(NetWorkBody<GetUserInfoBean> body) {
      }
    });
    request.get(server.url() + "test/list", null, new NetWorkCallBack<List<GetUserInfoBean>>() {
      public void onSuccess(NetWorkBody<List<GetUserInfoBean>> body) {
        result[1] = body;
      }

      public void onError(NetWorkBody<List<GetUserInfoBean>> body) {
      }
    });
    Harness.waitIdle();
    assertEquals("王五", ((GetUserInfoBean) result[0].getData()).getUsername());
    assertEquals(1, ((List<?>) result[1].getData()).size());
    // The list route returns one map with studentId 8, so data is a list of size 1 whose single
    // element is a GetUserInfoBean with studentId 8.
    assertEquals(8, ((GetUserInfoBean) ((List<?>) result[1].getData()).get(0)).getStudentId());

    Map<String, NetWorkBody<?>> answers = new HashMap<>();
    // All four use a String callback. onError stores under the path plus "!", so the key shows
    // which callback fired; answers.get("code!") returns null and fails with NullPointerException
    // if onSuccess ran instead.
    for (String path : new String[]{"scalar", "nodata", "code", "html"}) {
      request.get(server.url() + "test/" + path, null, new NetWorkCallBack<String>() {
        public void onSuccess(NetWorkBody<String> body) {
          answers.put(path, body);
        }

        public void onError(NetWorkBody<String> body) {
          answers.put(path + "!", body);
        }
      });
    }
    // The same nodata route with a bean callback, stored under "bean"; the String-typed "nodata"
    // answer above is recorded but never asserted.
    request.get(server.url() + "test/nodata", null, new NetWorkCallBack<GetUserInfoBean>() {
      public void onSuccess(NetWorkBody<GetUserInfoBean> body) {
        answers.put("bean", body);
      }

      public void onError(NetWorkBody<GetUserInfoBean> body) {
      }
    });
    Harness.waitIdle();
    // 42 sent to a String callback arrives as the text "42", not as a number.
    assertEquals("42", answers.get("scalar").getData());
    assertEquals(9, ((GetUserInfoBean) answers.get("bean").getData()).getStudentId());
    assertEquals(2001, answers.get("code!").getCode());
    assertEquals("余额不足", answers.get("code!").getMessage());
    assertEquals(5000, answers.get("html!").getCode());
  }

  @Test
  public void anUnknownHostIsANetworkError() {
    // The .invalid top-level domain is reserved and never resolves, so the request fails before
    // reaching any server.
    NetWorkRequest.getInstance().get("http://qtstudy.invalid/", null, new NetWorkCallBack<String>() {
      public void onSuccess(NetWorkBody<String> body) {
      }

      public void onError(NetWorkBody<String> body) {
        result[0] = body;
      }
    });
    Harness.waitIdle();
    // The expected message is the app's network_error string read from the Robolectric
    // application, so the check follows whatever text that resource holds.
    assertEquals(RuntimeEnvironment.getApplication().getString(R.string.network_error), result[0].getMessage());
  }

  @Test
  public void postMapDropsNullValuesAndUploadSendsTheFile() throws Exception {
    // Collects the form fields the server received, for the assertion made after waitIdle.
    Map<String, String> seen = new HashMap<>();
    server.route("test/form", call -> {
      seen.putAll(call.params);
      return "";
    });
    Map<String, String> params = new HashMap<>();
    params.put("a", "1");
    // A null value is expected to be left out of the form entirely; the equality with Map.of("a",
    // "1") fails if b arrives as an empty or "null" field.
    params.put("b", null);
    // A null callback must be accepted, because the test fails if postMap throws.
    NetWorkRequest.getInstance().postMap(server.url() + "test/form", params, null);
    File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "note.txt");
    Files.writeString(file.toPath(), "hello");
    String[] url = new String[1];
    // Urls.UPLOAD_FILE is used as is, so it must point at the stub server for the upload to land
    // in server.store.files.
    NetWorkRequest.getInstance().upload(Urls.UPLOAD_FILE, file, new NetWorkCallBack<String>() {
      public void onSuccess(NetWorkBody<String> body) {
        url[0] = body.getData();
      }

      public void onError(NetWorkBody<String> body) {
      }
    });
    Harness.waitIdle();
    assertEquals(Map.of("a", "1"), seen);
    assertTrue(url[0].endsWith("note.txt"));
    // The text after the final slash is the stored file's name. Looking it up in the server's file
    // store proves that the bytes arrived, not only the name.
    String name = url[0].substring(url[0].lastIndexOf('/') + 1);
    assertEquals("hello", Files.readString(server.store.files.resolve(name)));
  }

  @Test
  public void unknownTokenGets401AndOpensLogin() throws Exception {
    // The server never issued this token, so the call below meets a 401 while the user still
    // appears signed in.
    SpUtil.setToken("stale");
    // commit writes synchronously, so the entry exists before the request; after the forced
    // sign-out the "apply" preferences are expected to be empty.
    SpUtil.getSp("apply").edit().putString("k", "v").commit();
    NetWorkRequest.getInstance().postMap(Urls.GET_USER_INFO, null, new NetWorkCallBack<GetUserInfoBean>() {
      public void onSuccess(NetWorkBody<GetUserInfoBean> body) {
        result[0] = body;
      }

      public void onError(NetWorkBody<GetUserInfoBean> body) {
        result[0] = body;
      }
    });
    Harness.waitIdle();
    // When a sent token is rejected, neither callback may run: the sign-out and the login screen
    // replace any error report.
    assertNull(result[0]);
    assertFalse(SpUtil.isSign());
    assertTrue(SpUtil.getSp("apply").getAll().isEmpty());
    Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    // getNextStartedActivity removes and returns the oldest recorded start, which must be the
    // login screen.
    assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());

    NetWorkRequest.getInstance().get(Urls.GET_USER_INFO, null, new NetWorkCallBack<GetUserInfoBean>() {
      public void onSuccess(NetWorkBody<GetUserInfoBean> body) {
      }

      public void onError(NetWorkBody<GetUserInfoBean> body) {
        result[1] = body;
      }
    });
    Harness.waitIdle();
    assertEquals(401, result[1].getCode()); // no token sent: the caller hears of it

    Harness.signIn("zhangsan", "123456");
    server.store.tokens.clear(); // the session expires
    // Setting up this activity is expected to issue a request with the now-unknown token. No
    // callback is visible here, so the sign-out and the login start are the only results checked.
    Robolectric.buildActivity(ModifyUserInfoActivity.class).setup();
    Harness.waitIdle();
    assertFalse(SpUtil.isSign());
    intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
    // Masking checks only that NEW_TASK is set, whatever other flags the intent carries; Android
    // needs this flag to start an activity from a non-Activity context.
    assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    // Signing in again must succeed, so the forced sign-out must leave nothing behind that blocks
    // a new session.
    Harness.signIn("zhangsan", "123456");
    assertTrue(SpUtil.isSign());
  }
}
