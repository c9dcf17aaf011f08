/*
 * Tests the learning-content adapter on its own by hosting it in a bare RecyclerView inside a
 * plain activity. node builds IndexTree items, row binds one item and returns its view, and shown
 * reads the HTML last loaded into a row's evaluation WebView. The first test checks nesting and
 * which rows show a tutor evaluation. The second holds the stub server's store lock to keep one
 * answer pending while the row is rebound, and checks that a late answer for the old item does not
 * reach the new one.
 */
package com.example.totomohiro.qtstudy.adapter.project.process.learning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.totomohiro.qtstudy.Harness;
import com.example.totomohiro.qtstudy.R;
import com.yz.net.NetWorkRequest;
import com.yz.net.bean.IndexTree;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Dispatcher;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LearningContentDetailContentAdapterTest {

  /**
   * Ids below 10 get hasJob "1" and others get null, so node(1) and node(2) are job rows and
   * node(11) is not. The children are copied into an ArrayList because List.of is immutable.
   */
  private static IndexTree node(long id, IndexTree... children) {
    IndexTree node = new IndexTree();
    node.setId(id);
    node.setTitle("t" + id);
    node.setHasJob(id < 10 ? "1" : null);
    node.setChildren(new ArrayList<>(List.of(children)));
    return node;
  }

  /**
   * Each call builds a fresh host, so rows from earlier calls are not recycled. waitIdle lets the
   * row's requests be answered before child 0 is returned.
   */
  private static View row(int type, IndexTree item) {
    Activity host = Robolectric.buildActivity(Activity.class).setup().get();
    RecyclerView list = new RecyclerView(host);
    list.setLayoutManager(new LinearLayoutManager(host));
    LearningContentDetailContentAdapter adapter = new LearningContentDetailContentAdapter(type);
    list.setAdapter(adapter);
    adapter.setNewInstance(new ArrayList<>(List.of(item)));
    host.setContentView(list);
    Harness.waitIdle();
    return list.getChildAt(0);
  }

  private static String shown(View row) {
    return shadowOf(row.<WebView>findViewById(R.id.web_mentor_project_evaluation_content)).getLastLoadDataWithBaseURL().data;
  }

  @Test
  public void nestedRowsRenderAndJobRowsShowTheTutorsEvaluation() throws Exception {
    Harness.signIn("zhangsan", "123456");
    // Type 1 with one child: the child, id 11, has no job, so its evaluation block is GONE, while
    // parent 1 shows the stub's tutor evaluation.
    View rated = row(1, node(1, node(11)));
    assertEquals("t1", rated.<TextView>findViewById(R.id.tv_title).getText().toString());
    View child = rated.<RecyclerView>findViewById(R.id.rv_learn_content).getChildAt(0);
    assertEquals("t11", child.<TextView>findViewById(R.id.tv_title).getText().toString());
    assertEquals(View.GONE, child.findViewById(R.id.cl_project_evaluation).getVisibility());
    assertTrue(shown(rated).contains("竞品选得准"));
    assertEquals(View.VISIBLE, rated.findViewById(R.id.cl_tutor).getVisibility());

    // Node 2 is a job row, but the stub has no evaluation for it, so the placeholder shows and the
    // tutor block is hidden. Type 0 hides the evaluation block even for a job row.
    View open = row(1, node(2));
    assertTrue(shown(open).contains("暂无导师评价哦"));
    assertEquals(View.GONE, open.findViewById(R.id.cl_tutor).getVisibility());
    assertEquals(View.GONE, row(0, node(1)).findViewById(R.id.cl_project_evaluation).getVisibility());
  }

  @Test
  public void aLateAnswerLeavesTheRowThatNowShowsAnotherItem() throws Exception {
    StubServer server = Harness.server();
    Harness.signIn("zhangsan", "123456");
    Activity host = Robolectric.buildActivity(Activity.class).setup().get();
    RecyclerView list = new RecyclerView(host);
    list.setLayoutManager(new LinearLayoutManager(host));
    LearningContentDetailContentAdapter adapter = new LearningContentDetailContentAdapter(1);
    list.setAdapter(adapter);
    host.setContentView(list);
    Dispatcher requests = NetWorkRequest.getInstance().getOkHttpClient().dispatcher();
    adapter.setNewInstance(new ArrayList<>(List.of(node(1))));
    // Measuring and laying out by hand binds the row, which starts node 1's request.
    list.measure(0, 0);
    list.layout(0, 0, 720, 1280);
    // Polling the OkHttp dispatcher ends once node 1's call has completed. Its result is queued on
    // the main looper, and nothing runs it until the looper is idled.
    while (requests.runningCallsCount() > 0) { // node 1's evaluation is answered, not yet shown
      Thread.sleep(10);
    }
    synchronized (server.store) { // node 2's answer waits
      adapter.setNewInstance(new ArrayList<>(List.of(node(2))));
      list.measure(0, 0);
      list.layout(0, 0, 720, 1280);
      // Idling now delivers node 1's queued answer while the only row shows node 2. The assertions
      // check that the old answer did not overwrite the placeholder.
      shadowOf(Looper.getMainLooper()).idle();
      assertTrue(shown(list.getChildAt(0)).contains("暂无导师评价哦"));
      assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.cl_tutor).getVisibility());
    }
    // After the lock is released, node 2's answer completes, so no call outlives the test.
    Harness.waitIdle();
  }
}
