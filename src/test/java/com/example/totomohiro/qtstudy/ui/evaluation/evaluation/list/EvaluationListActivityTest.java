/*
 * Robolectric tests for EvaluationListActivity: open() builds the screen, waits for its data and
 * lays out the grid so rows can be read and clicked. Tests check that the three "see more" buttons
 * go to login when signed out and to WebViewActivity with a built URL when signed in. They also
 * check the course rows, that the grid hides when the course list is empty, and that a course
 * opens the play screen.
 */
package com.example.totomohiro.qtstudy.ui.evaluation.evaluation.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.totomohiro.qtstudy.Harness;
import com.example.totomohiro.qtstudy.R;
import com.example.totomohiro.qtstudy.ui.course.details.CoursePlayDetailsActivity;
import com.example.totomohiro.qtstudy.ui.login.LoginActivity;
import com.example.totomohiro.qtstudy.ui.web.WebViewActivity;
import com.google.gson.JsonArray;
import com.yz.net.config.Urls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EvaluationListActivityTest {

  /**
   * The grid is filled after setup, so without this measure and layout at an exact 1080 by 2000 it
   * would have no child views to read or click.
   */
  private static EvaluationListActivity open() {
    EvaluationListActivity activity = Robolectric.buildActivity(EvaluationListActivity.class).setup().get();
    Harness.waitIdle();
    RecyclerView grid = activity.findViewById(R.id.recycler_view);
    grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
    grid.layout(0, 0, 1080, 2000);
    return activity;
  }

  @Test
  public void testsOpenTheirPageWhenSignedInAndLoginOtherwise() throws Exception {
    // Starts the server without signing in, so the first click must reach login.
    Harness.server();
    EvaluationListActivity activity = open();
    activity.findViewById(R.id.tv_see_more_1).performClick();
    assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

    Harness.signIn("zhangsan", "123456");
    // A new activity is opened after sign-in so it picks up the signed-in state.
    activity = open();
    String[] names = {"职业兴趣测评", "MBTI职业性格测评", "职业锚测评"};
    int[] ids = {R.id.tv_see_more_1, R.id.tv_see_more_2, R.id.tv_see_more_3};
    for (int i = 0; i < 3; i++) {
      activity.findViewById(ids[i]).performClick();
      Intent intent = shadowOf(activity).getNextStartedActivity();
      assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
      // The URL is the web base, then "answerDesc?courseTitle=", then the raw test name, with no
      // encoding.
      assertEquals(Urls.getWebUrl() + "answerDesc?courseTitle=" + names[i], intent.getStringExtra("url"));
    }
  }

  @Test
  public void gridListsTypeSixCoursesAndHidesWhenEmpty() throws Exception {
    Harness.server();
    RecyclerView grid = open().findViewById(R.id.recycler_view);
    // Titles are read from children 1 to 3, so the three courses follow one other child.
    assertEquals(4, grid.getChildCount());
    String[] titles = {"认识你的职业兴趣", "性格与职业选择", "找到你的职业锚"};
    for (int i = 0; i < 3; i++) {
      assertEquals(titles[i], ((TextView) grid.getChildAt(i + 1).findViewById(R.id.tv_title)).getText().toString());
    }

    // Replacing the "innovates" member with an empty array makes a newly opened screen hide the
    // grid.
    Harness.server().store.data.add("innovates", new JsonArray());
    assertEquals(View.GONE, open().findViewById(R.id.recycler_view).getVisibility());
  }

  @Test
  public void courseOpensPlayScreenWithTypeTwoAndHiddenComments() throws Exception {
    Harness.signIn("zhangsan", "123456");
    EvaluationListActivity activity = open();
    ((RecyclerView) activity.findViewById(R.id.recycler_view)).getChildAt(2).performClick();
    Intent intent = shadowOf(activity).getNextStartedActivity();
    assertEquals(CoursePlayDetailsActivity.class.getName(), intent.getComponent().getClassName());
    assertEquals(62L, intent.getLongExtra("id", 0));
    assertEquals(2, intent.getIntExtra("type", 0));
    assertTrue(intent.getBooleanExtra("hide_comment", false));
  }
}
