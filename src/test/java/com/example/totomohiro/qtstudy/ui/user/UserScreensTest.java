/*
 * Drives the profile, password and picker screens of the user area under Robolectric, signed in
 * against the stub server. Most tests start a screen, wait for idle and fill or tap views. They
 * then read the student record held in the test, the latest toast or dialog, or the result the
 * screen set. The avatar test walks the whole image flow: it writes a picture file, opens the
 * chooser dialog, builds the selector activity by hand from the intent the screen asked for and
 * feeds its result back. The password test ends by signing in again through LoginActivity with the
 * new password.
 */
package com.example.totomohiro.qtstudy.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.totomohiro.qtstudy.Harness;
import com.example.totomohiro.qtstudy.R;
import com.example.totomohiro.qtstudy.ui.login.LoginActivity;
import com.example.totomohiro.qtstudy.ui.user.modify.ModifyUserInfoActivity;
import com.example.totomohiro.qtstudy.ui.user.modifypwd.ModifyPwdActivity;
import com.example.totomohiro.qtstudy.ui.user.school.SelectSchoolActivity;
import com.example.totomohiro.qtstudy.ui.user.specialty.SelectSpecialtyActivity;
import com.google.gson.JsonObject;
import com.yuyh.library.imgsel.ui.ISListActivity;
import com.yz.base.util.SpUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class UserScreensTest {
  private StubServer server;
  /**
   * The stored record for student 1; tests read it after saving and expect the server's writes to
   * show up on it.
   */
  private JsonObject zhangsan;

  @Before
  public void setUp() throws Exception {
    server = Harness.server();
    Harness.signIn("zhangsan", "123456");
    zhangsan = server.store.find("students", "studentId", 1);
  }

  /**
   * Builds the screen with no extras, runs it to resumed and waits for idle so its first requests
   * have finished.
   */
  private static <T extends Activity> T start(Class<T> screen) {
    T activity = Robolectric.buildActivity(screen).setup().get();
    Harness.waitIdle();
    return activity;
  }

  /** Lays the list out and returns its rows. */
  private static List<View> rows(ViewGroup list) {
    // A measure spec of 0 means unspecified size. The layout then gives a fixed 720 by 1200 area,
    // and only children attached by that layout are returned.
    list.measure(0, 0);
    list.layout(0, 0, 720, 1200);
    List<View> rows = new ArrayList<>();
    for (int i = 0; i < list.getChildCount(); i++) {
      rows.add(list.getChildAt(i));
    }
    return rows;
  }

  /**
   * Every row must be a TextView, headers included, or the cast fails; texts are joined with
   * single spaces and the trailing one is trimmed.
   */
  private static String texts(List<View> rows) {
    StringBuilder texts = new StringBuilder();
    for (View row : rows) {
      texts.append(((TextView) row).getText()).append(' ');
    }
    return texts.toString().trim();
  }

  @Test
  public void profileLoadsAndSaveStoresEdits() {
    ModifyUserInfoActivity activity = start(ModifyUserInfoActivity.class);
    EditText name = activity.findViewById(R.id.userNameText);
    EditText sign = activity.findViewById(R.id.introduceText);
    assertEquals("张三", name.getText().toString());
    assertEquals("好好学习", sign.getText().toString());
    name.setText("张小三");
    sign.setText("天天向上");
    // Saving must send both edits and then finish the screen.
    activity.findViewById(R.id.tv_save).performClick();
    Harness.waitIdle();
    assertEquals("张小三", zhangsan.get("username").getAsString());
    assertEquals("天天向上", zhangsan.get("userSign").getAsString());
    assertTrue(activity.isFinishing());
  }

  @Test
  public void pickedImageIsUploadedAndSaved() throws Exception {
    // A three-byte file in the public pictures folder gives the selector one image to list and a
    // known size to check after the upload.
    File picture = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "me.png");
    picture.getParentFile().mkdirs();
    Files.write(picture.toPath(), new byte[]{1, 2, 3});
    ModifyUserInfoActivity activity = start(ModifyUserInfoActivity.class);
    activity.findViewById(R.id.headImg).performClick();
    // The first row of the chooser dialog's list opens the selector. The screen starts it for a
    // result, so the test builds that activity itself from the same intent.
    rows(ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view)).get(0).performClick();
    Intent open = shadowOf(activity).getNextStartedActivityForResult().intent;
    ISListActivity list = Robolectric.buildActivity(ISListActivity.class, open).setup().get();
    // The selector's content view has the RecyclerView as its first child; its first row is the
    // file written above.
    rows((RecyclerView) ((ViewGroup) list.findViewById(android.R.id.content)).getChildAt(0)).get(0).performClick();
    shadowOf(activity).receiveResult(open, Activity.RESULT_OK, shadowOf(list).getResultIntent());
    Harness.waitIdle();
    // Read before saving: the test later expects this Glide target's text to contain the uploaded
    // url, so the upload and avatar load must already have happened after picking.
    Object avatarLoad = activity.findViewById(R.id.headImg).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
    activity.findViewById(R.id.tv_save).performClick();
    Harness.waitIdle();
    String url = zhangsan.get("headPic").getAsString();
    assertTrue(url, url.startsWith(server.url() + "files/"));
    assertTrue(String.valueOf(avatarLoad).contains(url));
    // The stored file is named by the url's last segment, and its length of 3 matches the bytes
    // written.
    assertEquals(3, server.store.files.resolve(url.substring(url.lastIndexOf('/') + 1)).toFile().length());
  }

  @Test
  public void birthdayPickerWritesThePickedDayKeptInItsMonth() {
    ModifyUserInfoActivity activity = start(ModifyUserInfoActivity.class);
    activity.findViewById(R.id.birthdayText).performClick();
    Dialog dialog = ShadowDialog.getLatestDialog();
    // The dialog's root holds the wheels at child 0 and the confirm button at child 1; the year,
    // month and day wheels sit at indices 0, 2 and 4.
    ViewGroup root = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
    ViewGroup wheels = (ViewGroup) root.getChildAt(0);
    ((NumberPicker) wheels.getChildAt(0)).setValue(2000);
    ((NumberPicker) wheels.getChildAt(2)).setValue(2);
    ((NumberPicker) wheels.getChildAt(4)).setValue(31);
    // Day 31 of month 2 in 2000 must come out as the 29th. 2000 is divisible by 400, so February
    // has 29 days and the day is kept inside the month.
    root.getChildAt(1).performClick();
    assertEquals("2000-02-29", ((TextView) activity.findViewById(R.id.birthdayText)).getText().toString());
    assertFalse(dialog.isShowing());
  }

  /**
   * Opens a fresh password screen, fills the old password and both new fields, taps the button and
   * waits. The screen is returned so callers can check whether it finished.
   */
  private ModifyPwdActivity changePassword(String old, String new1, String new2) {
    ModifyPwdActivity activity = start(ModifyPwdActivity.class);
    ((EditText) activity.findViewById(R.id.oldPwdEdit)).setText(old);
    ((EditText) activity.findViewById(R.id.newPwdEdit)).setText(new1);
    ((EditText) activity.findViewById(R.id.newPwdEdit2)).setText(new2);
    activity.findViewById(R.id.modifyBtn).performClick();
    Harness.waitIdle();
    return activity;
  }

  @Test
  public void passwordChangesOnlyWithTheRightOldOne() {
    // An empty new password is refused with the incomplete-form toast. A wrong old password and
    // then mismatched new ones each keep the screen open with their own toast.
    changePassword("123456", "", "abc");
    assertEquals("请将信息填写完善", ShadowToast.getTextOfLatestToast());
    assertFalse(changePassword("000000", "abcdef", "abcdef").isFinishing());
    assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
    assertFalse(changePassword("123456", "abcdef", "abcdeg").isFinishing());
    assertEquals("两次输入的新密码不一致", ShadowToast.getTextOfLatestToast());
    // After three refused tries the stored password is still the original.
    assertEquals("123456", zhangsan.get("password").getAsString());
    assertTrue(changePassword("123456", "abcdef", "abcdef").isFinishing());
    // Clearing the saved user signs out locally, so the login below must succeed on the new
    // password alone.
    SpUtil.clear("user");
    LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    ((EditText) login.findViewById(R.id.et_account)).setText("zhangsan");
    ((EditText) login.findViewById(R.id.et_password)).setText("abcdef");
    login.findViewById(R.id.bt_login).performClick();
    Harness.waitIdle();
    assertTrue(SpUtil.isSign());
  }

  @Test
  public void schoolsAreGroupedAndATapReturnsTheSchool() {
    SelectSchoolActivity activity = start(SelectSchoolActivity.class);
    // Rows mix letter headers and names: index 0 is B, 1 and 2 are the B schools, 3 is F and 4 is
    // the F school.
    List<View> rows = rows(activity.findViewById(R.id.indexStickyView));
    assertEquals("B 北京大学 北京理工大学 F 复旦大学 Z 浙江大学", texts(rows));
    rows.get(4).performClick();
    assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    assertEquals("复旦大学", shadowOf(activity).getResultIntent().getStringExtra("school"));
  }

  @Test
  public void specialtiesAreGroupedAndATapReturnsNameAndId() {
    SelectSpecialtyActivity activity = start(SelectSpecialtyActivity.class);
    List<View> rows = rows(activity.findViewById(R.id.indexStickyView));
    assertEquals("J 计算机科学与技术 K 会计学 R 软件工程", texts(rows));
    // Row 0 is the J header, so row 1 is the first specialty. Its expected id is 2, and 0 is only
    // the default for a missing extra.
    rows.get(1).performClick();
    Intent result = shadowOf(activity).getResultIntent();
    assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    assertEquals("计算机科学与技术", result.getStringExtra("specialtyName"));
    assertEquals(2L, result.getLongExtra("specialtyId", 0));
  }
}
