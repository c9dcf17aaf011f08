/*
 * Robolectric tests for the headline details and headline comment screens. open() starts the
 * server, signs in and builds the activity with topNewsId 1 and an optional "bean" JSON extra; it
 * also keeps the server so held() can query stored comments. comment() drives the comment popup
 * and deleteFirst() removes the top row. Tests cover the header texts, player URL and resume
 * point, comment add and delete, paging, the download request, EventBus resume events, and saving
 * the listening position when the screen is left.
 */
package com.example.totomohiro.qtstudy.ui.headlines.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.totomohiro.qtstudy.Harness;
import com.example.totomohiro.qtstudy.R;
import com.example.totomohiro.qtstudy.ui.login.LoginActivity;
import com.google.gson.JsonParser;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yz.net.NetWorkRequest;
import com.yz.net.bean.event.EventBean;

import cn.jzvd.JZMediaExo;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStdMp3_3;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import okhttp3.Dispatcher;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HeadlinesDetailsTest {
  /**
   * Set by open(). held() and the record checks read it, so open() must come first.
   */
  private StubServer server;

  /**
   * With bean null the details come from the server. With a bean JSON string the title is taken
   * from it, as "orderNum | topNewsTitle".
   */
  private <T extends Activity> ActivityController<T> open(Class<T> cls, String bean) throws Exception {
    server = Harness.server();
    Harness.signIn("zhangsan", "123456");
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("topNewsId", 1L).putExtra("bean", bean);
    ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
    Harness.waitIdle();
    return controller;
  }

  private static String text(View view, int id) {
    return ((TextView) view.findViewById(id)).getText().toString();
  }

  /**
   * Tapping commentLayout shows a PopupWindow. Its content view is found through the application
   * shadow, filled in and sent, then the reply is awaited.
   */
  private void comment(Activity activity, String content) {
    activity.findViewById(R.id.commentLayout).performClick();
    View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    ((EditText) popup.findViewById(R.id.et_comment)).setText(content);
    popup.findViewById(R.id.tv_send).performClick();
    Harness.waitIdle();
  }

  /**
   * True while any stored topNewsComments entry has exactly this content.
   */
  private boolean held(String content) {
    return !server.store.where("topNewsComments", c -> c.get("commentContent").getAsString().equals(content)).isEmpty();
  }

  private void deleteFirst(RecyclerView list) {
    list.getChildAt(0).findViewById(R.id.tv_delete).performClick();
    Harness.waitIdle();
  }

  @Test
  public void detailsShowHeadlinePlayerAndFirstThreeComments() throws Exception {
    Activity a = open(HeadlinesDetailsActivity.class, null).get();
    View v = a.getWindow().getDecorView();
    // The fields are joined with single spaces, so one string covers title, time, listeners,
    // progress, file size and comment count.
    assertEquals("1 | 创新从提问开始 2024年03月01日 12人听过 已听25% 3.2MB 4", text(v, R.id.topNewsTitleText) + " "
        + text(v, R.id.timeText) + " " + text(v, R.id.numberText) + " " + text(v, R.id.statusText) + " "
        + text(v, R.id.tv_file_size) + " " + text(v, R.id.tv_comment_num));
    JzvdStdMp3_3 player = a.findViewById(R.id.videoplayer);
    assertEquals("http://files.example/topnews/question.mp3", player.jzDataSource.getCurrentUrl());
    assertEquals(75_000, player.seekToInAdvance);
    RecyclerView list = a.findViewById(R.id.recycler);
    assertEquals(3, list.getAdapter().getItemCount());
    assertEquals("已经分享给同学", text(list.getChildAt(0), R.id.tv_content));

    a = open(HeadlinesDetailsActivity.class, "{\"orderNum\":2,\"topNewsTitle\":\"原型\"}").get();
    assertEquals("2 | 原型", text(a.getWindow().getDecorView(), R.id.topNewsTitleText));
  }

  @Test
  public void signedOutOpensLogin() throws Exception {
    Harness.server();
    // No sign-in and no extras: the screen starts login.
    Activity a = Robolectric.buildActivity(HeadlinesDetailsActivity.class).setup().get();
    assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void popupAddsCommentAndOwnCommentIsDeleted() throws Exception {
    Activity a = open(HeadlinesDetailsActivity.class, null).get();
    // Blank input only shows a toast and sends nothing.
    comment(a, " ");
    assertEquals("请输入留言内容", ShadowToast.getTextOfLatestToast());
    comment(a, "写得好");
    RecyclerView list = a.findViewById(R.id.recycler);
    assertEquals("写得好", text(list.getChildAt(0), R.id.tv_content));
    assertTrue(held("写得好"));
    // Row 2 is another student's comment, so its delete control is gone, while the new comment at
    // the top can be deleted.
    assertEquals(View.GONE, list.getChildAt(2).findViewById(R.id.tv_delete).getVisibility());
    deleteFirst(list);
    assertFalse(held("写得好"));
  }

  @Test
  public void commentScreenPagesRefreshesAddsAndDeletes() throws Exception {
    Activity a = open(HeadlinesDetailsCommentActivity.class, null).get();
    // These 14 comments by student 2 are added after opening, so they show only after the refresh.
    for (int i = 0; i < 14; i++) {
      server.store.list("topNewsComments").add(JsonParser.parseString("{'id':" + (100 + i) + ",'topNewsId':1,'studentId':2,'commentContent':'c'}"));
    }
    RecyclerView list = a.findViewById(R.id.recycler_view);
    SmartRefreshLayout refresh = a.findViewById(R.id.smart_refresh_layout);
    refresh.autoRefresh();
    Harness.settle();
    comment(a, "新");
    assertEquals(15, list.getAdapter().getItemCount());
    assertEquals("新", text(list.getChildAt(0), R.id.tv_content));
    Harness.loadMore(refresh);
    assertEquals(19, list.getAdapter().getItemCount());
    // Adding a comment reloads page one, so the count drops from 19 back to 15 with the new
    // comment first.
    comment(a, "再");
    assertEquals(15, list.getAdapter().getItemCount()); // page 1 again, the new comment on top
    assertEquals("再", text(list.getChildAt(0), R.id.tv_content));
    deleteFirst(list);
    assertFalse(held("再"));
    // Deleting removes one row, 15 to 14. The retried load-more that follows adds four.
    assertEquals(14, list.getAdapter().getItemCount());
    Harness.loadMoreAfterAFailure(refresh, server.store.list("topNewsComments"));
    assertEquals(18, list.getAdapter().getItemCount());
  }

  @Test
  public void downloadRequestsTheMp3AndFailsOffline() throws Exception {
    Activity a = open(HeadlinesDetailsActivity.class, null).get();
    Dispatcher dispatcher = NetWorkRequest.getInstance().getOkHttpClient().dispatcher();
    // OkHttp's Dispatcher locks on itself, so holding its monitor keeps the click's call listed in
    // runningCalls and the progress dialog still open while both are checked.
    synchronized (dispatcher) {
      a.findViewById(R.id.downloadBtn).performClick();
      assertEquals("http://files.example/topnews/question.mp3", dispatcher.runningCalls().get(0).request().url().toString());
      assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
    Harness.waitIdle();
    // Once the request ends the dialog is closed.
    assertFalse(ShadowDialog.getLatestDialog().isShowing());
  }

  @Test
  public void resumeEventSetsResumePoint() throws Exception {
    JzvdStdMp3_3 player = open(HeadlinesDetailsActivity.class, null).get().findViewById(R.id.videoplayer);
    // Only code 20 with a numeric value moves the resume point, in seconds times 1000. "soon" and
    // code 19 are ignored, so 90 gives 90_000.
    EventBus.getDefault().post(new EventBean(20, "90"));
    EventBus.getDefault().post(new EventBean(20, "soon"));
    EventBus.getDefault().post(new EventBean(19, "5"));
    assertEquals(90_000, player.seekToInAdvance);
  }

  @Test
  public void leavingSendsListeningPosition() throws Exception {
    ActivityController<HeadlinesDetailsActivity> c = open(HeadlinesDetailsActivity.class, null);
    JzvdStdMp3_3 player = c.get().findViewById(R.id.videoplayer);
    // A paused player whose media reports 42_000 ms makes pause and stop send 42 seconds to
    // topNewsRecords for student 1.
    player.state = Jzvd.STATE_PAUSE;
    player.mediaInterface = new JZMediaExo(player) {
      @Override
      public long getCurrentPosition() {
        return 42_000;
      }
    };
    c.pause().stop();
    Harness.waitIdle();
    assertEquals(42, server.store.find("topNewsRecords", "studentId", 1).get("viewTime").getAsInt());
  }
}
