/*
 * Robolectric tests for LoginActivity and WebViewActivity. setUp starts the server before each
 * test. submit() opens a new login screen, types the account and password, taps login and waits
 * for the reply. Tests check the sign-in state saved in SpUtil, the toasts for a wrong password
 * and an empty field, and that the web screen loads its "url" extra and closes on back.
 */
package com.example.totomohiro.qtstudy.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.example.totomohiro.qtstudy.Harness;
import com.example.totomohiro.qtstudy.R;
import com.example.totomohiro.qtstudy.ui.web.WebViewActivity;
import com.yz.base.util.SpUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
  @Before
  public void setUp() throws Exception {
    Harness.server();
  }

  /**
   * Builds a new activity on every call, so no field input carries over from an earlier submit.
   */
  private LoginActivity submit(String account, String password) {
    LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    ((EditText) activity.findViewById(R.id.et_account)).setText(account);
    ((EditText) activity.findViewById(R.id.et_password)).setText(password);
    activity.findViewById(R.id.bt_login).performClick();
    Harness.waitIdle();
    return activity;
  }

  @Test
  public void rightPasswordSignsInAndCloses() {
    LoginActivity activity = submit("zhangsan", "123456");
    // A good login saves the signed-in flag, student id 1 and the user name in the "user"
    // preferences, then finishes the screen.
    assertTrue(SpUtil.isSign());
    assertEquals(1, SpUtil.getStudentId());
    assertEquals("张三", SpUtil.getSp("user").getString("userName", ""));
    assertTrue(activity.isFinishing());
  }

  @Test
  public void wrongPasswordShowsServerMessage() {
    // The server's error text is shown as a toast, nothing is saved and the screen stays open.
    LoginActivity activity = submit("zhangsan", "000000");
    assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
    assertFalse(SpUtil.isSign());
    assertFalse(activity.isFinishing());
  }

  @Test
  public void emptyFieldSendsNothing() throws Exception {
    // The token count is unchanged afterwards, so an empty password issues no token.
    int before = Harness.server().store.tokens.size();
    submit("zhangsan", "");
    assertEquals("请输入账号和密码", ShadowToast.getTextOfLatestToast());
    assertEquals(before, Harness.server().store.tokens.size());
  }

  @Test
  public void webViewLoadsTheUrlAndBackCloses() {
    Intent intent = new Intent().putExtra("url", "https://h5.example/answerDesc?courseTitle=MBTI");
    // setClass gives the intent its component, since it was built with only the extra.
    WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class,
        intent.setClass(RuntimeEnvironment.getApplication(), WebViewActivity.class)).setup().get();
    WebView webView = activity.findViewById(R.id.web_view);
    assertEquals("https://h5.example/answerDesc?courseTitle=MBTI", shadowOf(webView).getLastLoadedUrl());
    // The top bar's left icon finishes the activity.
    activity.findViewById(R.id.iv_top_bar_left).performClick();
    assertTrue(activity.isFinishing());
  }
}
