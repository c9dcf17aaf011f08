/*
 * Checks the two recruitment list screens of the user area, which page their records 15 at a time
 * inside a SmartRefreshLayout. Each test seeds extra records for student 1 into a store
 * collection, then opens the screen. It drives the activity's own load-more and refresh callbacks,
 * waiting for idle after each, and reads the adapter count and the top row. The last test hands
 * the refresh layout and collection to Harness to load more after a failed attempt.
 */
package com.example.totomohiro.qtstudy.ui.user.recruitment;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.totomohiro.qtstudy.Harness;
import com.example.totomohiro.qtstudy.R;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.yz.base.BaseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RecruitmentListsTest {
  private StubServer server;

  @Before
  public void setUp() throws Exception {
    server = Harness.server();
    Harness.signIn("zhangsan", "123456");
  }

  /** 16 more records for student 1: 17 rows, two pages of 15. */
  private void seed(String collection) {
    for (int i = 0; i < 16; i++) {
      JsonObject record = new JsonObject();
      record.addProperty("studentId", 1);
      // Post ids cycle 1, 2, 3 across the sixteen seeded records.
      record.addProperty("companyPostId", 1 + i % 3);
      server.store.list(collection).add(record);
    }
  }

  /** Row counts after opening, loading more and refreshing, then the top row. */
  private String walk(Class<? extends BaseActivity> screen) {
    BaseActivity activity = Robolectric.buildActivity(screen).setup().get();
    Harness.waitIdle();
    RecyclerView recycler = activity.findViewById(R.id.recycler);
    SmartRefreshLayout refresh = activity.findViewById(R.id.smart_refresh_layout);
    // Worked through with 17 records: the first page holds 15, load more adds the last 2 for 17,
    // and refresh drops back to one page of 15.
    int first = recycler.getAdapter().getItemCount();
    ((OnRefreshLoadMoreListener) activity).onLoadMore(refresh);
    Harness.waitIdle();
    int more = recycler.getAdapter().getItemCount();
    ((OnRefreshLoadMoreListener) activity).onRefresh(refresh);
    Harness.waitIdle();
    // Layout is needed before the first row's view holder exists.
    recycler.measure(0, 0);
    recycler.layout(0, 0, 1000, 2000);
    View row = recycler.findViewHolderForAdapterPosition(0).itemView;
    return ((TextView) activity.findViewById(R.id.tv_top_bar_title)).getText() + " " + first + "/" + more + "/"
        + recycler.getAdapter().getItemCount() + " " + text(row, R.id.tv_post_name) + " " + text(row, R.id.tv_salary)
        + " " + text(row, R.id.tv_company_name);
  }

  private static CharSequence text(View row, int id) {
    return ((TextView) row.findViewById(id)).getText();
  }

  @Test
  public void myApplicationsPageBy15() {
    seed("recruitApplications");
    assertEquals("我应聘的 15/17/15 Android开发工程师 8-12K 青藤科技有限公司", walk(MyRecruitmentActivity.class));
  }

  @Test
  public void applicationsToMePageBy15() {
    seed("recruitInvitations");
    assertEquals("招聘我的 15/17/15 Android开发工程师 8-12K 青藤科技有限公司", walk(RecruitmentMyActivity.class));
  }

  @Test
  public void aFailedLoadMoreIsAskedForAgain() {
    // Each collection is seeded once and paired with the screen that lists it.
    for (String collection : new String[]{"recruitApplications", "recruitInvitations"}) {
      seed(collection);
      Class<? extends BaseActivity> screen = collection.equals("recruitApplications") ? MyRecruitmentActivity.class : RecruitmentMyActivity.class;
      BaseActivity activity = Robolectric.buildActivity(screen).setup().get();
      Harness.waitIdle();
      Harness.loadMoreAfterAFailure(activity.findViewById(R.id.smart_refresh_layout), server.store.list(collection));
      // 17 means the retried page was appended once: 15 plus 2, with no rows lost or doubled.
      assertEquals(17, ((RecyclerView) activity.findViewById(R.id.recycler)).getAdapter().getItemCount());
    }
  }
}
