/*
 * Checks two headline adapters against the same three rows. playFirst hosts an adapter in a
 * RecyclerView inside a started activity, feeds it rows whose third one is playing, and taps row
 * 0's play icon through an item-child listener. It then asserts that only row 0 animates
 * afterwards. playing and text read from the list that playFirst last built, which is kept in the
 * shared list field, so they must be called after it.
 */
package com.example.totomohiro.qtstudy.adapter.topnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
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
  /**
   * Reassigned by every playFirst call; playing and text always read the most recently hosted
   * list.
   */
  private RecyclerView list;

  /** Hosts three rows, the last playing, and taps row 0's icon as a list screen would. */
  private List<Integer> playFirst(BaseQuickAdapter<TopNewsBean, ?> adapter, int icon) {
    // The content view is set between create and start, so the list is attached and laid out once
    // the activity becomes visible.
    ActivityController<EliteProgramCoursePlayActivity> c = Robolectric.buildActivity(EliteProgramCoursePlayActivity.class).create();
    list = new RecyclerView(c.get());
    list.setLayoutManager(new LinearLayoutManager(c.get()));
    list.setAdapter(adapter);
    c.get().setContentView(list);
    c.start().resume().visible();
    List<TopNewsBean> rows = new ArrayList<>();
    // Row i gets order number i, views 10+i and record i+"0%"; row 1, for example, shows 11 views
    // and 10%. Only row 3 starts as playing.
    for (int i = 1; i <= 3; i++) {
      TopNewsBean bean = new TopNewsBean();
      bean.setOrderNum(i);
      bean.setTopNewsTitle("头条" + i);
      bean.setCreateTime("2024-03-0" + i);
      bean.setViews(10 + i);
      bean.setViewsRecord(i + "0%");
      bean.setPlaying(i == 3);
      rows.add(bean);
    }
    adapter.setNewInstance(rows);
    List<Integer> taps = new ArrayList<>();
    // The listener marks only the tapped bean as playing and never clears row 2, so the later
    // check that row 2 stopped tests the adapter's own handling.
    adapter.setOnItemChildClickListener((a, view, position) -> {
      taps.add(position);
      rows.get(position).setPlaying(true);
      adapter.notifyDataSetChanged();
    });
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(playing(2, icon));
    list.getChildAt(0).findViewById(icon).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(playing(0, icon));
    // Both the icon and the bean of the row that was playing before must be off.
    assertFalse(playing(2, icon) || rows.get(2).isPlaying());
    return taps;
  }

  /**
   * True only while the icon's drawable is an AnimationDrawable that is running; a static icon
   * counts as not playing.
   */
  private boolean playing(int row, int icon) {
    Drawable drawable = ((ImageView) list.getChildAt(row).findViewById(icon)).getDrawable();
    return drawable instanceof AnimationDrawable && ((AnimationDrawable) drawable).isRunning();
  }

  private String text(int row, int id) {
    return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
  }

  @Test
  public void rowsShowHeadlineAndOnlyTappedRowPlays() {
    assertEquals(List.of(0), playFirst(new TopNewsAdapter(new ArrayList<>()), R.id.startBtn));
    // Row 0 through TopNewsAdapter: the number, title and date are shown as they are, the view
    // count gets a suffix, and the record percentage gets a prefix.
    assertEquals("1 头条1 2024-03-01 11人听过 已听10%", text(0, R.id.topNewsTitleNo) + " " + text(0, R.id.titleText)
        + " " + text(0, R.id.timeText) + " " + text(0, R.id.numberText) + " " + text(0, R.id.statusText));
    assertEquals(List.of(0), playFirst(new HomeAcademicHeadlinesAdapter(), R.id.iv_home_play_status));
    // HomeAcademicHeadlinesAdapter puts the order number and the title in one view, joined by " |
    // ".
    assertEquals("2 | 头条2", text(1, R.id.tv_title));
  }
}
