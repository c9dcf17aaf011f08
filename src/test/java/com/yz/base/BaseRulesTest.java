/*
 * Pins rules of the base classes: the order of BaseMVPActivity's setup hooks and when its
 * presenter is attached, and a plain subclass starting with no presenter. It also covers
 * startActivity skipping empty extra pairs and BaseUtil's trimming, image width and red span
 * helpers. ProbeActivity records each hook into calls, and ProbePresenter reports whether it holds
 * a given view.
 */
package com.yz.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.example.totomohiro.qtstudy.R;
import com.example.totomohiro.qtstudy.ui.project.process.practice.PracticeProcessActivity;
import com.yz.base.mvp.BaseMVPActivity;
import com.yz.base.mvp.BasePresenterImpl;
import com.yz.base.mvp.BaseView;
import com.yz.base.util.BaseUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseRulesTest {
  public interface ProbeView extends BaseView {
  }

  public static class ProbePresenter extends BasePresenterImpl<ProbeView> {
    boolean attachedTo(ProbeView view) {
      // An identity check, so only the very activity passed in counts as attached.
      return mView == view;
    }
  }

  public static class ProbeActivity extends BaseMVPActivity<ProbeView, ProbePresenter> implements ProbeView {
    /**
     * Hook names in the order the base class called them.
     */
    final List<String> calls = new ArrayList<>();

    @Override
    protected int getLayoutId() {
      // Any existing layout works here, since the probe binds no views.
      return R.layout.activity_elite_program_course_play;
    }

    @Override
    protected void getBundle(Intent intent) {
      calls.add("getBundle");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
      calls.add("initView");
    }

    @Override
    protected void initData() {
      // Records whether a presenter exists and already holds this activity when data loading
      // starts.
      calls.add("initData:" + (mPresenter != null && mPresenter.attachedTo(this)));
    }

    void open(String[] keys, String[] values) {
      // Forwards to the base helper, which pairs keys with values by index.
      startActivity(PracticeProcessActivity.class, keys, values);
    }
  }

  @Test
  public void mvpActivityReadsBundleBeforeViewsAndAttachesPresenterBeforeData() {
    ProbeActivity activity = Robolectric.buildActivity(ProbeActivity.class).setup().get();
    // Bundle first, then views, then data, with the presenter attached by the time data runs.
    assertEquals(List.of("getBundle", "initView", "initData:true"), activity.calls);
  }

  @Test
  public void rawMvpActivityStartsWithoutPresenter() throws Exception {
    PracticeProcessActivity activity = Robolectric.buildActivity(PracticeProcessActivity.class).setup().get();
    // Read by reflection, since this test cannot reach the field directly.
    Field field = BaseMVPActivity.class.getDeclaredField("mPresenter");
    field.setAccessible(true);
    assertNull(field.get(activity));
  }

  @Test
  public void startActivityWithExtrasSkipsEmptyPairs() {
    ProbeActivity activity = Robolectric.buildActivity(ProbeActivity.class).setup().get();
    // The pairs are (a, 1), (empty, 2) and (c, empty); only the first has both parts, so exactly
    // one extra is expected.
    activity.open(new String[]{"a", "", "c"}, new String[]{"1", "2", ""});
    Intent intent = shadowOf(activity).getNextStartedActivity();
    assertEquals("1", intent.getStringExtra("a"));
    assertEquals(1, intent.getExtras().size());
  }

  @Test
  public void baseUtilTextRules() {
    ProbeActivity activity = Robolectric.buildActivity(ProbeActivity.class).setup().get();
    EditText edit = new EditText(activity);
    edit.setText("  abc ");
    // Surrounding spaces are trimmed, and a null view gives an empty string rather than failing.
    assertEquals("abc", BaseUtil.getText(edit));
    assertEquals("", BaseUtil.getText(null));

    String html = BaseUtil.changeImageWidth("<p><img src='a.png' style='width:5px'><img src='b.png'></p>");
    // Splitting with limit -1 keeps trailing pieces, so the piece count minus one counts matches.
    // Both images, one with its own style and one without, must end up at full width.
    assertEquals(2, html.split("style=\"width: 100%\"", -1).length - 1);

    TextView view = new TextView(activity);
    view.setText("name*");
    BaseUtil.spanEndRed(view, activity);
    Spanned end = (Spanned) view.getText();
    ForegroundColorSpan endSpan = end.getSpans(0, end.length(), ForegroundColorSpan.class)[0];
    // In "name*" the star is at index 4, so the red span starts on it.
    assertEquals(4, end.getSpanStart(endSpan));
    assertEquals(activity.getColor(R.color.red), endSpan.getForegroundColor());
    view.setText("*name");
    BaseUtil.spanStartRed(view, activity);
    Spanned start = (Spanned) view.getText();
    // In "*name" the span ends at 1, covering only the leading star.
    assertEquals(1, start.getSpanEnd(start.getSpans(0, start.length(), ForegroundColorSpan.class)[0]));
    view.setText(" ");
    BaseUtil.spanEndRed(view, activity);
    // Text that is only blank comes out empty.
    assertEquals(0, view.getText().length());
  }
}
