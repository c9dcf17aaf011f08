/*
 * Robolectric tests for the message list and message details screens, run signed in through
 * @Before. messages() pads the store so the list needs two pages. rows() renders titles with
 * unread marks, tap() opens a new list and returns what a row starts, and start() checks an
 * intent's target before launching it. Tests cover paging, marking read, reload on resume, the
 * empty state, the details screen with and without a file, downloading an attachment, and a work
 * message that opens its task.
 */
package com.example.totomohiro.qtstudy.ui.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.totomohiro.qtstudy.Harness;
import com.example.totomohiro.qtstudy.R;
import com.example.totomohiro.qtstudy.ui.project.process.training.operation.TrainingOperationTaskDetailsActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MessageScreensTest {
  private StubServer server;

  @Before
  public void signIn() throws Exception {
    server = Harness.server();
    Harness.signIn("zhangsan", "123456");
  }

  /** The first rows' titles, "*" marking the unread ones. */
  private static String rows(RecyclerView list, int count) {
    // Each title is followed by "*|" when its view_unread is visible and by "|" otherwise.
    StringBuilder rows = new StringBuilder();
    for (int i = 0; i < count; i++) {
      ViewGroup row = (ViewGroup) list.getChildAt(i);
      rows.append(((TextView) row.findViewById(R.id.tv_title)).getText())
          .append(row.findViewById(R.id.view_unread).getVisibility() == View.VISIBLE ? "*|" : "|");
    }
    return rows.toString();
  }

  private static <T extends Activity> T start(Intent intent, Class<T> type) {
    // Asserts the target class first, then builds the activity from the same intent so all its
    // extras arrive.
    assertEquals(type.getName(), intent.getComponent().getClassName());
    T activity = Robolectric.buildActivity(type, intent).setup().get();
    Harness.waitIdle();
    return activity;
  }

  /** Opens the list and taps a row: what it starts. */
  private static Intent tap(int row) {
    // A new list activity on every call, so row positions always refer to a newly loaded first
    // page.
    MessageListActivity list = Robolectric.buildActivity(MessageListActivity.class).setup().get();
    Harness.waitIdle();
    ((RecyclerView) list.findViewById(R.id.recycler_view)).getChildAt(row).performClick();
    Harness.waitIdle();
    return shadowOf(list).getNextStartedActivity();
  }

  private static String text(Activity activity, int id) {
    return ((TextView) activity.findViewById(id)).getText().toString();
  }

  /** 13 messages for student 1: two pages of 10. */
  private JsonArray messages() {
    JsonArray messages = server.store.list("messages");
    for (int i = 10; i < 20; i++) {
      // Copies of message 2 with msgIds 10 to 19.
      JsonObject message = messages.get(2).getAsJsonObject().deepCopy();
      message.addProperty("msgId", i);
      messages.add(message);
    }
    return messages;
  }

  @Test
  public void listLoadsPagesRefreshesAndMarksRead() {
    messages();
    ActivityController<MessageListActivity> controller = Robolectric.buildActivity(MessageListActivity.class).setup();
    Harness.waitIdle();
    MessageListActivity activity = controller.get();
    RecyclerView list = activity.findViewById(R.id.recycler_view);
    assertEquals("消息", text(activity, R.id.tv_top_bar_title));
    assertEquals(10, list.getAdapter().getItemCount());
    assertEquals("实训开课通知*|你的作业已评级*|系统维护通知|", rows(list, 3));
    // onLoadMore is called directly rather than through a gesture. The second page raises the
    // count from 10 to 13.
    activity.onLoadMore(activity.findViewById(R.id.smart_refresh_layout));
    Harness.waitIdle();
    assertEquals(13, list.getAdapter().getItemCount());

    // Tapping the first row clears its unread mark and sets isRead on msgId 1 in the store, while
    // the second row stays unread.
    list.getChildAt(0).performClick();
    Harness.waitIdle();
    assertEquals("实训开课通知|你的作业已评级*|", rows(list, 2));
    assertTrue(server.store.find("messages", "msgId", 1).get("isRead").getAsBoolean());

    // Resuming reloads from the first page, back to 10 rows.
    controller.pause().resume();
    Harness.waitIdle();
    assertEquals(10, list.getAdapter().getItemCount());
    // With an empty messages array, a refresh leaves one placeholder row whose first child shows
    // "暂无数据".
    server.store.data.add("messages", new JsonArray());
    activity.onRefresh(activity.findViewById(R.id.smart_refresh_layout));
    Harness.waitIdle();
    assertEquals("暂无数据", ((TextView) ((ViewGroup) list.getChildAt(0)).getChildAt(0)).getText().toString());
  }

  @Test
  public void aFailedLoadMoreIsAskedForAgain() {
    JsonArray messages = messages();
    MessageListActivity activity = Robolectric.buildActivity(MessageListActivity.class).setup().get();
    Harness.waitIdle();
    Harness.loadMoreAfterAFailure(activity.findViewById(R.id.smart_refresh_layout), messages);
    assertEquals(13, ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
  }

  @Test
  public void detailsShowTitleTimeContentAndFileButtonOnlyWithFile() {
    MessageDetailsActivity details = start(tap(0), MessageDetailsActivity.class);
    assertEquals("实训开课通知", text(details, R.id.titleText));
    assertEquals("2024-03-04 09:00", text(details, R.id.timeText));
    assertTrue(shadowOf(details.<WebView>findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data.contains("下周一开课"));
    assertEquals(View.VISIBLE, details.findViewById(R.id.filesBtn).getVisibility());
    // The message in row 2 has no file, so its file button is gone.
    assertEquals(View.GONE, start(tap(2), MessageDetailsActivity.class).findViewById(R.id.filesBtn).getVisibility());
  }

  @Test
  public void attachmentDownloadsAfterConfirming() throws Exception {
    MessageDetailsActivity details = start(tap(0), MessageDetailsActivity.class);
    details.findViewById(R.id.filesBtn).performClick();
    // tv_right confirms the dialog. The attachment is then saved as one .doc file in the app's
    // external "download" folder.
    ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
    Harness.waitIdle();
    File[] files = details.getExternalFilesDir("download").listFiles((dir, name) -> name.endsWith(".doc"));
    assertEquals(1, files.length);
    assertEquals("notice document", Files.readString(files[0].toPath()));
  }

  @Test
  public void moduleWorkMessageOpensItsTask() {
    Intent intent = tap(1);
    // Row 1 starts its task with jobId 2, and the task screen loads that job's title and rating.
    assertEquals(2L, intent.getLongExtra("jobId", 0));
    TrainingOperationTaskDetailsActivity task = start(intent, TrainingOperationTaskDetailsActivity.class);
    assertEquals("竞品分析报告", text(task, R.id.tv_title));
    assertEquals("已评级", text(task, R.id.tv_evaluation_status));
  }
}
