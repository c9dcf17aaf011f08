/*
 * Checks MyTaskListActivity with the start and shown helpers from ApprenticeTasksTest. The first
 * test signs in, reads the three status tabs and the single task each tab lists, then taps a row
 * and reads the started intent's task id. The second test copies bids to make two pages and has
 * Harness load more after a failure.
 */
package com.example.totomohiro.qtstudy.ui.user.task;

import static com.example.totomohiro.qtstudy.ui.apprentice.ApprenticeTasksTest.shown;
import static com.example.totomohiro.qtstudy.ui.apprentice.ApprenticeTasksTest.start;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import androidx.recyclerview.widget.RecyclerView;

import com.example.totomohiro.qtstudy.Harness;
import com.example.totomohiro.qtstudy.R;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class MyTaskListActivityTest {

  @Test
  public void tabsListTheStudentsTasksByStatusAndOpenDetails() throws Exception {
    Harness.signIn("zhangsan", "123456");
    MyTaskListActivity activity = start(MyTaskListActivity.class, null);
    RecyclerView list = activity.findViewById(R.id.recyclerTask);
    TabLayout tabs = activity.findViewById(R.id.tabLayout);
    assertEquals("投标中|已开标|已完成|", shown(tabs));
    assertEquals("企业官网开发|¥3000|软件开发 · 网站开发|截止 2024-07-31|", shown(list));
    // Each tab change reloads the list, so the test waits for idle before reading it.
    tabs.getTabAt(1).select();
    Harness.waitIdle();
    assertEquals("品牌Logo设计|¥800|设计 · 平面设计|截止 2024-06-30|", shown(list));
    tabs.getTabAt(2).select();
    Harness.waitIdle();
    assertEquals("App界面设计|¥5000|设计 · UI设计|截止 2024-05-20|", shown(list));
    list.getChildAt(0).performClick();
    // The tapped row is the task on the third tab, whose id is 4; 0 is only the default for a
    // missing extra.
    assertEquals(4L, shadowOf(activity).getNextStartedActivity().getLongExtra("taskId", 0));
  }

  @Test
  public void aFailedLoadMoreIsAskedForAgain() throws Exception {
    Store store = Harness.server().store;
    Harness.signIn("zhangsan", "123456");
    JsonArray bids = store.list("apprenticeBids");
    for (int i = 0; i < 16; i++) { // 17 tasks in bidding: two pages of 15
      // deepCopy makes each added bid a separate object rather than the same element added sixteen
      // times.
      bids.add(bids.get(0).deepCopy());
    }
    MyTaskListActivity activity = start(MyTaskListActivity.class, null);
    Harness.loadMoreAfterAFailure(activity.findViewById(R.id.smart_refresh_layout), bids);
    assertEquals(17, ((RecyclerView) activity.findViewById(R.id.recyclerTask)).getAdapter().getItemCount());
  }
}
