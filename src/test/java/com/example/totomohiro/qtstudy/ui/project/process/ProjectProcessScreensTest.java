/*
 * Robolectric tests for the project process screens. start() builds an activity of a given class
 * from an intent of extras and waits for its data. text(), shown() and res() read a TextView, the
 * HTML last loaded into the evaluation WebView, and the resource id of a row's download icon.
 * Tests cover the WeChat QR screen per type and saving it only with storage permission,
 * leave-message checks and storage, the training task and upgrade test module details, and video
 * selection or fetching.
 */
package com.example.totomohiro.qtstudy.ui.project.process;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.totomohiro.qtstudy.Harness;
import com.example.totomohiro.qtstudy.R;
import com.example.totomohiro.qtstudy.ui.project.process.main.AddCustomerServiceWechatActivity;
import com.example.totomohiro.qtstudy.ui.project.process.main.leave.LeaveMessageActivity;
import com.example.totomohiro.qtstudy.ui.project.process.training.operation.TrainingOperationTaskDetailsActivity;
import com.example.totomohiro.qtstudy.ui.project.process.upgrade.UpgradeTestModuleDetailActivity;
import com.example.totomohiro.qtstudy.ui.project.process.video.ProjectPracticeProcessVideoDetailsActivity;
import com.yz.net.util.DownloadUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import cn.jzvd.Jzvd;
import cn.jzvd.MyJzvdStd2;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ProjectProcessScreensTest {

  /**
   * setClass changes the caller's intent, pointing it at type before the build.
   */
  private static <T extends Activity> T start(Class<T> type, Intent extras) {
    T activity = Robolectric.buildActivity(type, extras.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    Harness.waitIdle();
    return activity;
  }

  private static String text(Activity activity, int id) {
    return ((TextView) activity.findViewById(id)).getText().toString();
  }

  private static String shown(Activity activity) {
    // Returns the data of the last loadDataWithBaseURL call. It throws if the WebView was never
    // loaded that way.
    return shadowOf(activity.<android.webkit.WebView>findViewById(R.id.web_mentor_project_evaluation_content)).getLastLoadDataWithBaseURL().data;
  }

  private static int res(View row) {
    // getCreatedFromResId tells which resource made the drawable, so the download icon and the
    // done icon can be told apart.
    return shadowOf(((ImageView) row.findViewById(R.id.iv_download)).getDrawable()).getCreatedFromResId();
  }

  @Test
  public void wechatShowsTheTypesQrAndSavesOnlyWithPermission() {
    assertEquals("扫码添加小明学长吧", text(start(AddCustomerServiceWechatActivity.class, new Intent().putExtra("type", 1)), R.id.tv_add_wechat));
    Activity tutor = start(AddCustomerServiceWechatActivity.class, new Intent().putExtra("type", 2));
    assertEquals("扫码添加导师吧", text(tutor, R.id.tv_add_wechat));
    assertEquals(R.mipmap.pic_tutor_wechat, shadowOf(tutor.<ImageView>findViewById(R.id.iv_wechat).getDrawable()).getCreatedFromResId());
    // Before permission is granted, saving only shows a toast and the public Pictures folder is
    // missing or empty. Once granted, one file is written there.
    File album = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
    tutor.findViewById(R.id.tv_save_wechat).performClick();
    assertEquals("请给予App读写手机文件目录的权限", ShadowToast.getTextOfLatestToast());
    assertTrue(album.list() == null || album.list().length == 0);
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
    tutor.findViewById(R.id.tv_save_wechat).performClick();
    assertEquals(1, album.list().length);
  }

  @Test
  public void leaveMessageChecksInputAndStoresIt() throws Exception {
    StubServer server = Harness.server();
    Harness.signIn("zhangsan", "123456");
    Activity activity = start(LeaveMessageActivity.class, new Intent());
    // Empty fields are rejected first, then a short phone number. Only a valid number stores the
    // message and finishes the screen.
    activity.findViewById(R.id.bt_submit).performClick();
    assertEquals("请输入留言内容及联系方式", ShadowToast.getTextOfLatestToast());
    activity.<TextView>findViewById(R.id.et_phone).setText("12345");
    activity.findViewById(R.id.bt_submit).performClick();
    assertEquals("请输入正确手机号码", ShadowToast.getTextOfLatestToast());
    activity.<TextView>findViewById(R.id.et_phone).setText("13800138000");
    activity.findViewById(R.id.bt_submit).performClick();
    Harness.waitIdle();
    assertTrue(activity.isFinishing());
    // Name and message are stored as empty strings, and the store gives the entry messageId 1.
    assertEquals("{\"messageId\":1,\"studentId\":1,\"name\":\"\",\"phone\":\"13800138000\",\"message\":\"\"}",
        server.store.list("leaveMessages").get(0).toString());
  }

  @Test
  public void trainingOperationShowsLevelTitleEvaluationAndDocument() throws Exception {
    Harness.signIn("zhangsan", "123456");
    // Job 2 with level 2 is rated. Its requirements button starts the document screen with the
    // job's docUrl.
    Activity rated = start(TrainingOperationTaskDetailsActivity.class, new Intent().putExtra("jobId", 2L).putExtra("level", 2));
    assertEquals("竞品分析报告", text(rated, R.id.tv_title));
    assertEquals("已评级", text(rated, R.id.tv_evaluation_status));
    assertTrue(shown(rated).contains("竞品选得准"));
    rated.findViewById(R.id.bt_view_requirements_document).performClick();
    Intent doc = shadowOf(rated).getNextStartedActivity();
    assertTrue(doc.getComponent().getClassName().endsWith("ViewRequirementsDocumentActivity"));
    assertEquals("http://file.media.example/doc/competitors.html", doc.getStringExtra("docUrl"));

    // Job 3 is not rated: the WebView shows a placeholder text and the tutor block is hidden.
    Activity open = start(TrainingOperationTaskDetailsActivity.class, new Intent().putExtra("jobId", 3L));
    assertEquals("商业计划书", text(open, R.id.tv_title));
    assertEquals("未评级", text(open, R.id.tv_evaluation_status));
    assertTrue(shown(open).contains("暂无导师评价哦"));
    assertEquals(View.GONE, open.findViewById(R.id.cl_tutor).getVisibility());
  }

  @Test
  public void upgradeTestShowsSectionsOpensVideoAndDownloadsFile() throws Exception {
    Harness.signIn("zhangsan", "123456");
    // Module 2 has no videos and no files, so both lists are hidden.
    Activity empty = start(UpgradeTestModuleDetailActivity.class, new Intent().putExtra("module_id", 2L));
    assertEquals(View.GONE, empty.findViewById(R.id.rv_upgrade_course).getVisibility());
    assertEquals(View.GONE, empty.findViewById(R.id.rv_file_download).getVisibility());

    Activity activity = start(UpgradeTestModuleDetailActivity.class, new Intent().putExtra("module_id", 1L));
    assertTrue(shown(activity).contains("测试覆盖全面"));
    RecyclerView videos = activity.findViewById(R.id.rv_upgrade_course);
    assertEquals(3, videos.getAdapter().getItemCount());
    // Tapping the third video starts playback with current_id 2.
    videos.getChildAt(2).performClick();
    Intent play = shadowOf(activity).getNextStartedActivity();
    assertEquals(2, play.getIntExtra("current_id", 0));

    RecyclerView files = activity.findViewById(R.id.rv_file_download);
    // Before downloading the row shows ic_download_blue. After confirming and waiting,
    // DownloadUtil has the file and the icon is ic_right.
    assertEquals(R.mipmap.ic_download_blue, res(files.getChildAt(1)));
    files.getChildAt(1).findViewById(R.id.iv_download).performClick();
    ShadowDialog.getLatestDialog().findViewById(com.yz.base.R.id.tv_right).performClick();
    Harness.waitIdle();
    assertTrue(DownloadUtil.getInstance().isDownload("升级测试说明.pdf"));
    assertEquals(R.mipmap.ic_right, res(files.getChildAt(1)));
  }

  @Test
  public void videoDetailsPlaysChosenAndTappedVideoOrFetchesProjectVideos() throws Exception {
    Harness.server();
    // A single-quoted JSON list is passed as "bean", and current_id 2 selects its second entry as
    // the first video to play.
    String list = "[{'videoId':1,'title':'甲','videoUrl':'v1'},{'videoId':2,'title':'乙','videoUrl':'v2'}]";
    Activity activity = start(ProjectPracticeProcessVideoDetailsActivity.class,
        new Intent().putExtra("type", 2).putExtra("bean", list).putExtra("current_id", 2));
    MyJzvdStd2 player = activity.findViewById(R.id.videoplayer);
    assertEquals("乙", text(activity, R.id.tv_title));
    assertEquals("v2", player.videoUrl);
    // Tapping row 0 switches the title and URL to that video and leaves the player in
    // STATE_PREPARING.
    activity.<RecyclerView>findViewById(R.id.recycler_view).getChildAt(0).performClick();
    assertEquals("甲", text(activity, R.id.tv_title));
    assertEquals("v1", player.videoUrl);
    assertEquals(Jzvd.STATE_PREPARING, player.state);

    // With type 5 and no bean, the screen loads its video from the server instead.
    activity = start(ProjectPracticeProcessVideoDetailsActivity.class, new Intent().putExtra("type", 5));
    assertEquals("项目路演实录", text(activity, R.id.tv_title));
    assertEquals("http://file.media.example/video/roadshow.mp4", activity.<MyJzvdStd2>findViewById(R.id.videoplayer).videoUrl);
  }
}
