/*
 * Robolectric tests for EvaluationReportListActivity. @Before starts the server, signs in and
 * keeps the ActivityController so tests can drive pause and resume. rows() waits, lays the list
 * out tall enough that every loaded row gets a view, and returns the row names. Tests cover
 * loading on open, on resume, on pull-to-refresh and on load-more after a failure, the type picker
 * dialog that filters and reloads, and the screens opened by a report row and the top bar.
 */
package com.example.totomohiro.qtstudy.ui.evaluation.report.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.totomohiro.qtstudy.Harness;
import com.example.totomohiro.qtstudy.R;
import com.example.totomohiro.qtstudy.ui.evaluation.evaluation.list.EvaluationListActivity;
import com.example.totomohiro.qtstudy.ui.web.WebViewActivity;
import com.google.gson.JsonParser;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yz.net.config.Urls;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class EvaluationReportListActivityTest {
  /**
   * Kept so a test can pause and resume the same activity to trigger a reload.
   */
  private ActivityController<EvaluationReportListActivity> controller;
  private EvaluationReportListActivity activity;
  private Store store;

  @Before
  public void open() throws IOException {
    store = Harness.server().store;
    Harness.signIn("zhangsan", "123456");
    controller = Robolectric.buildActivity(EvaluationReportListActivity.class).setup();
    activity = controller.get();
    Harness.waitIdle();
  }

  /** The shown rows' names. */
  private List<String> rows() {
    Harness.waitIdle();
    RecyclerView list = activity.findViewById(R.id.recyclerReport);
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 1080, 5000);
    List<String> names = new ArrayList<>();
    for (int i = 0; i < list.getChildCount(); i++) {
      names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
    }
    return names;
  }

  @Test
  public void reportsLoadOnOpenResumeRefreshAndLoadMore() {
    List<String> shown = rows();
    assertEquals(10, shown.size());
    assertEquals("职业锚测评", shown.get(0));

    // Removing store entry 10 and then pausing and resuming changes the first row, which shows
    // that onResume reloads.
    store.list("checkReports").remove(10);
    controller.pause().resume();
    assertEquals("MBTI职业性格测评", rows().get(0));

    // A new report for student 1 appears first only after autoRefresh and settling.
    store.list("checkReports").add(JsonParser.parseString("{\"checkReportId\":20,\"studentId\":1,\"checkName\":\"创业可行性测评\"}"));
    SmartRefreshLayout refresh = activity.findViewById(R.id.smart_refresh_layout);
    refresh.autoRefresh();
    Harness.settle();
    assertEquals("创业可行性测评", rows().get(0));

    // After a failed load-more is retried the list holds 11 rows.
    Harness.loadMoreAfterAFailure(refresh, store.list("checkReports"));
    assertEquals(11, rows().size());
  }

  @Test
  public void pickerListsTypesAndPickingOneReloads() {
    activity.findViewById(R.id.tv_type).performClick();
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertEquals("测评类型", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
    // The options list is the second child of the confirm button's grandparent, so this depends on
    // the dialog's layout structure.
    ListView options = (ListView) ((ViewGroup) dialog.findViewById(R.id.tv_confirm).getParent().getParent()).getChildAt(1);
    assertEquals(3, options.getCount());
    assertEquals("MBTI职业性格测评", options.getItemAtPosition(1));
    // The list is laid out so that position 2 has a view for performItemClick.
    options.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
    options.layout(0, 0, 600, 600);
    shadowOf(options).performItemClick(2);
    dialog.findViewById(R.id.tv_confirm).performClick();
    assertFalse(dialog.isShowing());
    assertEquals("职业锚测评", ((TextView) activity.findViewById(R.id.tv_type)).getText().toString());
    // Confirming the type sets tv_type and reloads only reports of that type, here three rows.
    assertEquals(List.of("职业锚测评", "职业锚测评", "职业锚测评"), rows());

    // Reopening the picker shows the same dialog with position 2 still checked.
    activity.findViewById(R.id.tv_type).performClick();
    assertEquals(2, options.getCheckedItemPosition());
    dialog.findViewById(R.id.iv_close).performClick();
    assertFalse(dialog.isShowing());
  }

  @Test
  public void reportAndTopBarOpenTheirScreens() {
    rows();
    ((RecyclerView) activity.findViewById(R.id.recyclerReport)).getChildAt(0).performClick();
    Intent intent = shadowOf(activity).getNextStartedActivity();
    assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
    // The row URL is the web base plus "InfoCommon?courseTitle=" with the report name and
    // "&checkReportId=" with its id.
    assertEquals(Urls.getWebUrl() + "InfoCommon?courseTitle=职业锚测评&checkReportId=11", intent.getStringExtra("url"));

    activity.findViewById(R.id.tv_top_bar_right).performClick();
    assertEquals(EvaluationListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
  }
}
