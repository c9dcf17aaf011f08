/*
 * Robolectric tests for the watched-item tabs and the share list: they seed the StubServer store,
 * host ShareChildFragment with a "type" bundle or open CourseWatchedListActivity's ViewPager2
 * tabs, then check row counts, the screen a row starts, paging through SmartRefreshLayout, and
 * like counts. The fields a and f hold the current activity and fragment. host() and the tabs test
 * replace them, and tap() and likes() read a, so one of those must run first. settle() is called
 * after each step that loads data, so that rows exist before they are counted or clicked.
 */
package com.example.totomohiro.qtstudy.ui.course.watched;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.example.totomohiro.qtstudy.Harness;
import com.example.totomohiro.qtstudy.R;
import com.example.totomohiro.qtstudy.adapter.share.InnovativeThinkChildAdapter;
import com.example.totomohiro.qtstudy.ui.main.share.ShareChildFragment;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yz.net.bean.innovate.InnovativeThinkBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WatchedListsTest {
  /**
   * Ends in a space because tap() puts its extras straight after the class name, so expected
   * values read as PLAY plus "id lastPlayId type".
   */
  private static final String PLAY = ".ui.course.details.CoursePlayDetailsActivity ";
  /**
   * Current activity. tap() reads its started intents and likes() resolves the orange colour from
   * it; every host() call replaces it.
   */
  private AppCompatActivity a;
  private ShareChildFragment f;

  /**
   * Runs queued UI work, waits, then runs UI work again, so callbacks posted while waiting are
   * delivered before the test asserts.
   */
  private static void settle() {
    ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
    Harness.waitIdle();
    ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
  }

  /** The screen a row starts, with its id, lastPlayId and type. */
  private String tap(RecyclerView l, int row) {
    l.getChildAt(row).performClick();
    var i = shadowOf(a).getNextStartedActivity();
    return i.getComponent().getShortClassName() + " " + i.getLongExtra("id", 0) + " " + i.getLongExtra("lastPlayId", 0) + " " + i.getIntExtra("type", 0);
  }

  private RecyclerView host(String type) {
    // A plain AppCompatActivity serves as host. commitNow attaches the fragment synchronously so
    // its view exists before settle() lets the first load land.
    a = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    f = new ShareChildFragment();
    Bundle bundle = new Bundle();
    bundle.putString("type", type);
    f.setBundle(bundle);
    a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
    settle();
    return f.getView().findViewById(R.id.recycler_view);
  }

  @Test
  public void watchedTabsListPageAndOpen() throws Exception {
    var store = Harness.server().store;
    Harness.signIn("zhangsan", "123456");
    // Index type - 1 picks the store list and the id field for types 1 to 3.
    String[][] kinds = {{"shares", "shareId"}, {"innovates", "courseId"}, {"curriculumVideos", "curriculumVideoId"}};
    for (int type = 1; type <= 3; type++) {
      var items = store.list(kinds[type - 1][0]);
      // Adds 21 items with ids 100 to 120, each with a play record for student 1, so every tab
      // holds more rows than the first page shows.
      for (int id = 100; id < 121; id++) {
        // deepCopy keeps the id change off the original first item.
        var item = items.get(0).getAsJsonObject().deepCopy();
        item.addProperty(kinds[type - 1][1], id);
        items.add(item);
        var record = new JsonObject();
        record.addProperty("studentId", 1);
        record.addProperty("type", type);
        record.addProperty("id", id);
        record.addProperty("viewTime", 5);
        store.list("playRecords").add(record);
      }
    }
    a = Robolectric.buildActivity(CourseWatchedListActivity.class).setup().get();
    settle();
    for (int i = 0; i < 3; i++) {
      ((ViewPager2) a.findViewById(R.id.view_pager_watched_list)).setCurrentItem(i, false);
      settle();
      View page = a.getSupportFragmentManager().findFragmentByTag("f" + i).getView();
      RecyclerView l = page.findViewById(R.id.recycler_view);
      assertEquals(i == 0 ? 9 : 10, l.getAdapter().getItemCount()); // a course video not played on is left out
      assertEquals(PLAY + (i == 0 ? "31 42 3" : i == 1 ? "1 0 1" : "21 0 2"), tap(l, 0));
      SmartRefreshLayout refresh = page.findViewById(R.id.smart_refresh_layout);
      // One load that fails and is retried, then a second load, so each tab ends at 22 rows.
      Harness.loadMoreAfterAFailure(refresh, store.list("playRecords"));
      Harness.loadMore(refresh);
      assertEquals(22, l.getAdapter().getItemCount());
    }
  }

  @Test
  public void shareListPagesByTypeAndOpens() throws Exception {
    var shares = Harness.server().store.list("shares");
    // Ten extra shares with ids 100 to 109 push the list past one page: 10 rows first, 11 after
    // loading more.
    for (int i = 100; i < 110; i++) {
      var share = shares.get(0).getAsJsonObject().deepCopy();
      share.addProperty("shareId", i);
      shares.add(share);
    }
    RecyclerView l = host("1");
    assertEquals(10, l.getAdapter().getItemCount());
    // Not signed in yet, so the row starts login and carries no extras.
    assertEquals(".ui.login.LoginActivity 0 0 0", tap(l, 0));
    Harness.loadMore(f.getView().findViewById(R.id.smart_refresh_layout));
    assertEquals(11, l.getAdapter().getItemCount());
    Harness.signIn("zhangsan", "123456");
    assertEquals(PLAY + "1 0 1", tap(l, 0));
    // host() swaps a and f, so this tap reads intents from the new "cx1" host.
    assertEquals(PLAY + "21 0 2", tap(host("cx1"), 0));
  }

  /** Each list's first like count, with "+" where it shows liked (orange). */
  private String likes(RecyclerView... lists) {
    StringBuilder shown = new StringBuilder();
    for (RecyclerView list : lists) {
      TextView zan = list.getChildAt(0).findViewById(R.id.tv_zan);
      shown.append(zan.getText()).append(zan.getCurrentTextColor() == a.getColor(R.color.orange) ? "+ " : " ");
    }
    return shown.toString().trim();
  }

  @Test
  public void likeSignedInShowsServerCount() throws Exception {
    var server = Harness.server();
    RecyclerView shares = host("1");
    var course = new InnovativeThinkBean();
    course.setCourseId(11);
    // A second list holds a single InnovativeThinkChildAdapter row for course 11 and is added to
    // the same activity, so one click handler covers both adapters.
    RecyclerView l = new RecyclerView(a);
    l.setLayoutManager(new LinearLayoutManager(a));
    l.setAdapter(new InnovativeThinkChildAdapter(List.of(course)));
    a.addContentView(l, new ViewGroup.LayoutParams(-1, -1));
    settle();
    Runnable like = () -> {
      shares.getChildAt(0).findViewById(R.id.tv_zan).performClick();
      l.getChildAt(0).findViewById(R.id.tv_zan).performClick();
      Harness.waitIdle();
    };
    // Signed-out clicks leave the store at 3 praises.
    like.run();
    assertEquals(3, server.store.list("praises").size());
    Harness.signIn("zhangsan", "123456");
    like.run();
    // After sign-in the like counts come from the server and are shown in orange.
    assertEquals("2+ 1+", likes(shares, l));
    shares.getAdapter().notifyDataSetChanged(); // a rebound row still shows the like
    l.getAdapter().notifyDataSetChanged();
    settle();
    assertEquals("2+ 1+", likes(shares, l));
  }
}
