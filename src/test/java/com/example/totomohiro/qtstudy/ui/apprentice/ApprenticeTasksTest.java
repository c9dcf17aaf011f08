/*
 * Tests the apprentice task screens against the stub server, signed in fresh before each test.
 * Some tests edit the server's store before starting a screen so that the screen loads the edited
 * data. shown flattens a view tree's visible texts into a "|"-separated string for compact
 * assertions. start builds an activity and waits for its requests, next pops and checks the next
 * started intent, and popupGrid reaches the grid in the latest popup.
 */
package com.example.totomohiro.qtstudy.ui.apprentice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.totomohiro.qtstudy.Harness;
import com.example.totomohiro.qtstudy.R;
import com.example.totomohiro.qtstudy.ui.apprentice.details.TaskDetailsActivity;
import com.example.totomohiro.qtstudy.ui.apprentice.list.ApprenticeListActivity;
import com.example.totomohiro.qtstudy.ui.apprentice.search.SearchApprenticeActivity;
import com.example.totomohiro.qtstudy.ui.apprentice.search.list.SearchApprenticeListActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ApprenticeTasksTest {

  /**
   * Replaced before each test; edits to its store in one test do not carry over to the next.
   */
  private StubServer server;

  @Before
  public void signIn() throws Exception {
    server = Harness.server();
    Harness.signIn("zhangsan", "123456");
  }

  /**
   * Each TextView adds its text and "|", followed by its children's output. A view that is not
   * shown returns "" for its whole subtree, so hidden branches drop out: the type tabs, for
   * example, read "全部|软件开发|设计|".
   */
  public static String shown(View view) {
    StringBuilder texts = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "|" : "");
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      texts.append(shown(((ViewGroup) view).getChildAt(i)));
    }
    return view.isShown() ? texts.toString() : "";
  }

  /**
   * setup runs the lifecycle to resumed, and waitIdle then answers the requests it started, so the
   * returned screen already shows server data.
   */
  public static <T extends Activity> T start(Class<T> cls, Intent intent) {
    T activity = Robolectric.buildActivity(cls, intent).setup().get();
    Harness.waitIdle();
    return activity;
  }

  private static Intent intent(Class<?> cls) {
    return new Intent(RuntimeEnvironment.getApplication(), cls);
  }

  /**
   * getNextStartedActivity removes the intent it returns, so successive calls see successive
   * starts. A screen that started nothing gives null, and the lookup then throws.
   */
  private static Intent next(Activity activity, Class<?> expected) {
    Intent intent = shadowOf(activity).getNextStartedActivity();
    assertEquals(expected.getName(), intent.getComponent().getClassName());
    return intent;
  }

  /**
   * Both calls at the filter button reach the same popup, because it stays the latest one shown.
   */
  private static GridView popupGrid() {
    PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    return popup.getContentView().findViewById(R.id.gridApprentice);
  }

  @Test
  public void typeTabsPickSecondLevelTypesAndListTheirTasks() {
    ApprenticeListActivity activity = start(ApprenticeListActivity.class, null);
    TabLayout tabs = activity.findViewById(R.id.tabLayout);
    assertEquals("全部|软件开发|设计|", shown(tabs));
    // Tab 2 lists its second-level types. The first type is selected, so it shows orange, and the
    // list holds only that type's tasks.
    tabs.getTabAt(2).select();
    Harness.waitIdle();
    RecyclerView types = activity.findViewById(R.id.recyclerSelect);
    RecyclerView list = activity.findViewById(R.id.recyclerApprentice);
    assertEquals("平面设计|UI设计|", shown(types));
    assertEquals(activity.getColor(R.color.orange), ((TextView) types.getChildAt(0)).getCurrentTextColor());
    assertEquals("品牌Logo设计|¥800|设计 · 平面设计|截止 2024-06-30|", shown(list));
    types.getChildAt(1).performClick();
    Harness.waitIdle();
    // Only the first row is compared: "App界面设计|" is 8 characters.
    assertEquals("App界面设计|", shown(list).substring(0, 8));
    tabs.getTabAt(0).select();
    Harness.waitIdle();
    // Tab 0 hides the type row and lists every task in the store, which is 5.
    assertFalse(types.isShown());
    assertEquals(5, list.getAdapter().getItemCount());
  }

  @Test
  public void aTypeWithoutSecondLevelTypesListsAllItsTasks() {
    JsonArray types = server.store.list("apprenticeTypes");
    types.get(2).getAsJsonObject().addProperty("parent", "9"); // 网站开发 and 小程序 leave 软件开发
    types.get(3).getAsJsonObject().addProperty("parent", "9");
    ApprenticeListActivity activity = start(ApprenticeListActivity.class, null);
    TabLayout tabs = activity.findViewById(R.id.tabLayout);
    tabs.getTabAt(2).select();
    Harness.waitIdle();
    tabs.getTabAt(1).select();
    Harness.waitIdle();
    // With no second-level types left under tab 1, the screen lists the tab's own tasks, which
    // come to 3.
    assertEquals(3, ((RecyclerView) activity.findViewById(R.id.recyclerApprentice)).getAdapter().getItemCount());
  }

  @Test
  public void loadMoreRefreshAndEmptyImage() {
    JsonArray tasks = server.store.list("apprenticeTasks");
    // Copies of task 0 with ids 10 to 24 add 15 tasks. The first page holds 15, and loading more
    // brings in the rest for 20 in all.
    for (int i = 10; i < 25; i++) {
      JsonObject task = tasks.get(0).getAsJsonObject().deepCopy();
      task.addProperty("taskId", i);
      tasks.add(task);
    }
    ApprenticeListActivity activity = start(ApprenticeListActivity.class, null);
    RecyclerView list = activity.findViewById(R.id.recyclerApprentice);
    assertEquals(15, list.getAdapter().getItemCount());
    activity.onLoadMore(activity.findViewById(R.id.smart_refresh_layout));
    Harness.waitIdle();
    assertEquals(20, list.getAdapter().getItemCount());
    // Replacing the list with an empty array makes the refresh return nothing, so the screen swaps
    // the list for the empty-state layout.
    server.store.data.add("apprenticeTasks", new JsonArray());
    activity.onRefresh(activity.findViewById(R.id.smart_refresh_layout));
    Harness.waitIdle();
    assertTrue(activity.findViewById(R.id.nullLayout).isShown());
    assertFalse(list.isShown());
  }

  @Test
  public void rowSearchAndFilterButtonsOpenTheirScreens() {
    ApprenticeListActivity activity = start(ApprenticeListActivity.class, null);
    ((RecyclerView) activity.findViewById(R.id.recyclerApprentice)).getChildAt(2).performClick();
    // The third row opens task 3, and the task id is passed as a long extra.
    assertEquals(3L, next(activity, TaskDetailsActivity.class).getLongExtra("taskId", 0));
    activity.findViewById(R.id.searchBtn).performClick();
    next(activity, SearchApprenticeActivity.class);
    activity.findViewById(R.id.selectBtn).performClick();
    assertEquals(3, popupGrid().getAdapter().getCount());
    // Picking grid item 1 selects tab 1 and loads that tab's second-level types.
    popupGrid().performItemClick(null, 1, 1);
    Harness.waitIdle();
    assertEquals(1, ((TabLayout) activity.findViewById(R.id.tabLayout)).getSelectedTabPosition());
    assertEquals("网站开发|小程序|", shown(activity.findViewById(R.id.recyclerSelect)));
  }

  /** Searches with Enter, or with the search button when byButton. */
  private static Intent search(String text, boolean byButton) {
    // Every search uses a fresh screen, so the history asserted below has to outlive single
    // instances.
    ActivityController<SearchApprenticeActivity> screen = Robolectric.buildActivity(SearchApprenticeActivity.class).setup();
    EditText edit = screen.get().findViewById(R.id.et_search);
    edit.setText(text);
    if (byButton) {
      screen.get().findViewById(R.id.searchBtn).performClick();
    } else {
      edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }
    screen.destroy();
    return shadowOf(screen.get()).getNextStartedActivity();
  }

  @Test
  public void searchKeepsHistoryAndOpensResults() {
    // Empty input starts no screen and only shows a toast.
    assertNull(search("", false));
    assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
    assertEquals("网站", search("网站", false).getStringExtra("taskTitle"));
    // With 网站 and 招新 there are eleven searches in all; only the ten newest remain, so 网站 has
    // dropped out.
    for (int i = 1; i < 10; i++) {
      search("q" + i, false);
    }
    assertEquals("招新", search("招新", true).getStringExtra("taskTitle"));
    SearchApprenticeActivity activity = start(SearchApprenticeActivity.class, null);
    ViewGroup tags = activity.findViewById(R.id.id_flowlayout);
    assertEquals("招新|q9|q8|q7|q6|q5|q4|q3|q2|q1|", shown(tags)); // the ten newest, newest first
    // Tapping a history tag copies its text into the search box.
    tags.getChildAt(1).performClick();
    assertEquals("q9", ((EditText) activity.findViewById(R.id.et_search)).getText().toString());
    activity.findViewById(R.id.typeText).performClick();
    // Picking grid item 1 in the type popup sets the type label.
    popupGrid().performItemClick(null, 1, 1);
    assertEquals("接单赚钱", ((TextView) activity.findViewById(R.id.typeText)).getText().toString());
  }

  @Test
  public void searchResultsListMatchingTitles() {
    // The title filter "开发" matches 3 tasks. Row 1 opens task 2.
    SearchApprenticeListActivity activity = start(SearchApprenticeListActivity.class, intent(SearchApprenticeListActivity.class).putExtra("taskTitle", "开发"));
    RecyclerView list = activity.findViewById(R.id.recyclerApprentice);
    assertEquals(3, list.getAdapter().getItemCount());
    assertTrue(shown(list).contains("|活动报名网站开发|"));
    list.getChildAt(1).performClick();
    assertEquals(2L, next(activity, TaskDetailsActivity.class).getLongExtra("taskId", 0));
  }

  @Test
  public void taskDetailsShowTheTask() {
    TaskDetailsActivity activity = start(TaskDetailsActivity.class, intent(TaskDetailsActivity.class).putExtra("taskId", 3L));
    // The whole decor view's visible text, in tree order, covers the header and every task field.
    assertEquals("任务详情|品牌Logo设计|¥800|设计 · 平面设计|已开标|截止 2024-06-30|青禾茶饮|茶饮品牌标志，三套方案。|",
        shown(activity.getWindow().getDecorView()));
  }
}
