/*
 * Smoke tests for screens and the bottom dialog that need no stub server. Each test builds its own
 * activity through Robolectric and drives it with clicks. The dialog test picks up the dialog that
 * the BottomDialog constructor shows, through ShadowDialog, and checks both the pick callback and
 * cancel.
 */
package com.example.totomohiro.qtstudy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.totomohiro.qtstudy.Harness;
import com.example.totomohiro.qtstudy.R;
import com.example.totomohiro.qtstudy.ui.elite.EliteProgramCoursePlayActivity;
import com.example.totomohiro.qtstudy.ui.project.process.practice.PracticeProcessActivity;
import com.yz.base.dialog.BottomDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseScreensTest {

  @Test
  public void practiceProcessShowsImagesAndBackCloses() {
    PracticeProcessActivity activity = Robolectric.buildActivity(PracticeProcessActivity.class).setup().get();
    int[] ids = {R.id.iv_1, R.id.iv_2, R.id.iv_2_bg, R.id.iv_3, R.id.iv_4, R.id.iv_5, R.id.iv_6, R.id.iv_7};
    for (int id : ids) {
      ImageView image = activity.findViewById(id);
      // The images load asynchronously; each one gets up to 100 waitIdle rounds, after which
      // assertNotNull fails if it is still missing.
      for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
        Harness.waitIdle();
      }
      assertNotNull(image.getDrawable());
    }
    activity.findViewById(R.id.iv_back).performClick();
    assertTrue(activity.isFinishing());
  }

  @Test
  public void eliteProgramOpensWithItsLayout() {
    EliteProgramCoursePlayActivity activity = Robolectric.buildActivity(EliteProgramCoursePlayActivity.class).setup().get();
    assertFalse(activity.isFinishing());
    assertNotNull(activity.findViewById(android.R.id.content));
  }

  @Test
  public void bottomDialogReportsTappedRowAndCancelCloses() {
    EliteProgramCoursePlayActivity activity = Robolectric.buildActivity(EliteProgramCoursePlayActivity.class).setup().get();
    List<Integer> picked = new ArrayList<>();
    // Constructing the BottomDialog shows it, so getLatestDialog returns it without any further
    // call.
    new BottomDialog(activity, new String[]{"拍照", "相册"}, picked::add);
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertTrue(dialog.isShowing());
    RecyclerView list = dialog.findViewById(R.id.recycler_view);
    // The dialog's list has no laid-out rows until it is measured and laid out by hand; only then
    // does getChildAt(1) exist.
    list.measure(0, 0);
    list.layout(0, 0, 600, 400);
    assertEquals("相册", ((TextView) list.getChildAt(1).findViewById(R.id.tv_content)).getText().toString());
    // Tapping row 1 reports index 1 and dismisses the dialog.
    list.getChildAt(1).performClick();
    assertEquals(List.of(1), picked);
    assertFalse(dialog.isShowing());

    new BottomDialog(activity, new String[]{"拍照"}, picked::add);
    Dialog second = ShadowDialog.getLatestDialog();
    // Cancel dismisses the dialog without calling back, so picked still holds only the earlier 1.
    second.findViewById(R.id.tv_cancel).performClick();
    assertFalse(second.isShowing());
    assertEquals(1, picked.size());
  }
}
