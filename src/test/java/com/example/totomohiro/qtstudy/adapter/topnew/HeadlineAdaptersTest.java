package com.example.totomohiro.qtstudy.adapter.topnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.totomohiro.qtstudy.R;
import com.example.totomohiro.qtstudy.adapter.home.HomeAcademicHeadlinesAdapter;
import com.example.totomohiro.qtstudy.ui.elite.EliteProgramCoursePlayActivity;
import com.yz.net.bean.topnew.TopNewsBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HeadlineAdaptersTest {

  private static List<TopNewsBean> rows() {
    List<TopNewsBean> list = new ArrayList<>();
    for (int i = 1; i <= 3; i++) {
      TopNewsBean bean = new TopNewsBean();
      bean.setOrderNum(i);
      bean.setTopNewsTitle("头条" + i);
      bean.setCreateTime("2024-03-0" + i + " 09:00:00");
      bean.setViews(10 + i);
      bean.setViewsRecord(i * 10 + "%");
      list.add(bean);
    }
    list.get(2).setPlaying(true);
    return list;
  }

  /** Hosts the adapter, taps row 0's play icon, and returns the reported positions. */
  private static List<Integer> tapFirst(RecyclerView list, BaseQuickAdapter<TopNewsBean, ?> adapter, int playId) {
    List<Integer> taps = new ArrayList<>();
    adapter.setOnItemChildClickListener((a, view, position) -> {
      taps.add(position);
      adapter.getData().get(position).setPlaying(true);
      adapter.notifyDataSetChanged();
    });
    layout(list);
    list.getChildAt(0).findViewById(playId).performClick();
    layout(list);
    return taps;
  }

  private static RecyclerView host(RecyclerView.Adapter<?> adapter) {
    ActivityController<EliteProgramCoursePlayActivity> controller = Robolectric.buildActivity(EliteProgramCoursePlayActivity.class).create();
    Activity activity = controller.get();
    RecyclerView list = new RecyclerView(activity);
    list.setLayoutManager(new LinearLayoutManager(activity));
    list.setAdapter(adapter);
    activity.setContentView(list);
    controller.start().resume().visible();
    return list;
  }

  private static void layout(RecyclerView list) {
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static String text(RecyclerView list, int row, int id) {
    return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
  }

  private static boolean animating(RecyclerView list, int row, int id) {
    ImageView icon = list.getChildAt(row).findViewById(id);
    return icon.getDrawable() instanceof AnimationDrawable && ((AnimationDrawable) icon.getDrawable()).isRunning();
  }

  @Test
  public void topNewsRowsShowTheHeadlineAndOnlyTheTappedRowPlays() {
    TopNewsAdapter adapter = new TopNewsAdapter(rows());
    RecyclerView list = host(adapter);
    layout(list);
    assertEquals("1", text(list, 0, R.id.topNewsTitleNo));
    assertEquals("头条1", text(list, 0, R.id.titleText));
    assertEquals("2024-03-01", text(list, 0, R.id.timeText));
    assertEquals("11人听过", text(list, 0, R.id.numberText));
    assertEquals("已听10%", text(list, 0, R.id.statusText));
    assertTrue(animating(list, 2, R.id.startBtn));

    assertEquals(List.of(0), tapFirst(list, adapter, R.id.startBtn));
    assertTrue(animating(list, 0, R.id.startBtn));
    assertFalse(animating(list, 2, R.id.startBtn));
    assertFalse(adapter.getData().get(2).isPlaying());
  }

  @Test
  public void homeRowsShowNumberAndTitleAndOnlyTheTappedRowPlays() {
    HomeAcademicHeadlinesAdapter adapter = new HomeAcademicHeadlinesAdapter();
    RecyclerView list = host(adapter);
    adapter.setNewInstance(rows());
    layout(list);
    assertEquals("2 | 头条2", text(list, 1, R.id.tv_title));
    assertTrue(animating(list, 2, R.id.iv_home_play_status));

    assertEquals(List.of(0), tapFirst(list, adapter, R.id.iv_home_play_status));
    assertTrue(animating(list, 0, R.id.iv_home_play_status));
    assertFalse(animating(list, 2, R.id.iv_home_play_status));
  }
}
