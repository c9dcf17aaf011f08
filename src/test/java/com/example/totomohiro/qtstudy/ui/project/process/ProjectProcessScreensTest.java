package com.example.totomohiro.qtstudy.ui.project.process;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.totomohiro.qtstudy.Harness;
import com.example.totomohiro.qtstudy.R;
import com.example.totomohiro.qtstudy.ui.project.process.main.AddCustomerServiceWechatActivity;
import com.example.totomohiro.qtstudy.ui.project.process.main.leave.LeaveMessageActivity;
import com.example.totomohiro.qtstudy.ui.project.process.training.operation.TrainingOperationTaskDetailsActivity;
import com.example.totomohiro.qtstudy.ui.project.process.upgrade.UpgradeTestModuleDetailActivity;
import com.yz.net.util.DownloadUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ProjectProcessScreensTest {

  private static <T extends Activity> T start(Class<T> type, Intent extras) {
    T activity = Robolectric.buildActivity(type, extras.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    Harness.waitIdle();
    return activity;
  }

  private static String text(Activity activity, int id) {
    return ((TextView) activity.findViewById(id)).getText().toString();
  }

  private static String web(Activity activity) {
    WebView web = activity.findViewById(R.id.web_mentor_project_evaluation_content);
    return shadowOf(web).getLastLoadDataWithBaseURL().data;
  }

  @Test
  public void wechatShowsTheTypesQrAndSavesOnlyWithPermission() {
    AddCustomerServiceWechatActivity senior = start(AddCustomerServiceWechatActivity.class, new Intent().putExtra("type", 1));
    assertEquals("扫码添加小明学长吧", text(senior, R.id.tv_add_wechat));
    AddCustomerServiceWechatActivity tutor = start(AddCustomerServiceWechatActivity.class, new Intent().putExtra("type", 2));
    assertEquals("扫码添加导师吧", text(tutor, R.id.tv_add_wechat));
    ImageView qr = tutor.findViewById(R.id.iv_wechat);
    assertEquals(R.mipmap.pic_tutor_wechat, shadowOf(qr.getDrawable()).getCreatedFromResId());

    File album = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
    tutor.findViewById(R.id.tv_save_wechat).performClick();
    assertEquals("请给予App读写手机文件目录的权限", ShadowToast.getTextOfLatestToast());
    assertTrue(album.list() == null || album.list().length == 0);
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
    tutor.findViewById(R.id.tv_save_wechat).performClick();
    assertEquals("保存导师微信成功", ShadowToast.getTextOfLatestToast());
    assertEquals(1, album.list().length);
  }

  @Test
  public void leaveMessageChecksInputAndStoresIt() throws Exception {
    StubServer server = Harness.server();
    Harness.signIn("zhangsan", "123456");
    LeaveMessageActivity activity = start(LeaveMessageActivity.class, new Intent());
    activity.findViewById(R.id.bt_submit).performClick();
    assertEquals("请输入留言内容及联系方式", ShadowToast.getTextOfLatestToast());
    ((TextView) activity.findViewById(R.id.et_phone)).setText("12345");
    activity.findViewById(R.id.bt_submit).performClick();
    assertEquals("请输入正确手机号码", ShadowToast.getTextOfLatestToast());
    ((TextView) activity.findViewById(R.id.et_phone)).setText("13800138000");
    ((TextView) activity.findViewById(R.id.et_message)).setText("想了解孵化项目");
    activity.findViewById(R.id.bt_submit).performClick();
    Harness.waitIdle();
    assertTrue(activity.isFinishing());
    assertEquals("{\"messageId\":1,\"studentId\":1,\"name\":\"\",\"phone\":\"13800138000\",\"message\":\"想了解孵化项目\"}",
        server.store.list("leaveMessages").get(0).toString());
  }

  @Test
  public void trainingOperationShowsLevelTitleEvaluationAndDocument() throws Exception {
    Harness.signIn("zhangsan", "123456");
    TrainingOperationTaskDetailsActivity rated = start(TrainingOperationTaskDetailsActivity.class,
        new Intent().putExtra("jobId", 2L).putExtra("level", 2));
    assertEquals("竞品分析报告", text(rated, R.id.tv_title));
    assertEquals("已评级", text(rated, R.id.tv_evaluation_status));
    assertTrue(web(rated).contains("竞品选得准，分析到位。"));
    assertEquals("建议补充三家竞品近两年的价格变化，并说明你们的定价依据。", text(rated, R.id.tv_mentor_project_evaluation_content));
    rated.findViewById(R.id.bt_view_requirements_document).performClick();
    Intent doc = shadowOf(rated).getNextStartedActivity();
    assertEquals("ViewRequirementsDocumentActivity", doc.getComponent().getShortClassName().replaceAll(".*\\.", ""));
    assertEquals("http://file.media.example/doc/competitors.html", doc.getStringExtra("docUrl"));

    TrainingOperationTaskDetailsActivity open = start(TrainingOperationTaskDetailsActivity.class,
        new Intent().putExtra("jobId", 3L).putExtra("level", 1));
    assertEquals("商业计划书", text(open, R.id.tv_title));
    assertEquals("未评级", text(open, R.id.tv_evaluation_status));
    assertTrue(web(open).contains("暂无导师评价哦"));
    assertEquals(View.GONE, open.findViewById(R.id.cl_tutor).getVisibility());
  }

  @Test
  public void upgradeTestShowsSectionsOpensVideoAndDownloadsFile() throws Exception {
    Harness.signIn("zhangsan", "123456");
    UpgradeTestModuleDetailActivity empty = start(UpgradeTestModuleDetailActivity.class, new Intent().putExtra("module_id", 2L));
    assertEquals(View.GONE, empty.findViewById(R.id.rv_upgrade_course).getVisibility());
    assertEquals(View.GONE, empty.findViewById(R.id.rv_file_download).getVisibility());

    UpgradeTestModuleDetailActivity activity = start(UpgradeTestModuleDetailActivity.class,
        new Intent().putExtra("title", "升级测试").putExtra("module_id", 1L));
    assertTrue(web(activity).contains("测试覆盖全面，结论清楚。"));
    RecyclerView videos = activity.findViewById(R.id.rv_upgrade_course);
    assertEquals(3, videos.getAdapter().getItemCount());
    videos.findViewHolderForAdapterPosition(2).itemView.performClick();
    Intent play = shadowOf(activity).getNextStartedActivity();
    assertEquals(2, play.getIntExtra("current_id", 0));
    assertTrue(play.getStringExtra("bean").contains("升级测试方法"));

    RecyclerView files = activity.findViewById(R.id.rv_file_download);
    ImageView download = files.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_download);
    assertEquals(R.mipmap.ic_download_blue, shadowOf(download.getDrawable()).getCreatedFromResId());
    download.performClick();
    ShadowDialog.getLatestDialog().findViewById(com.yz.base.R.id.tv_right).performClick();
    Harness.waitIdle();
    assertTrue(DownloadUtil.getInstance().isDownload("升级测试说明.pdf"));
    download = files.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_download);
    assertEquals(R.mipmap.ic_right, shadowOf(download.getDrawable()).getCreatedFromResId());
  }
}
