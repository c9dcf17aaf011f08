/*
 * Base screen class that locks portrait orientation, makes the status bar transparent and hides
 * the keyboard on start. It then builds the screen through three abstract hooks called in a fixed
 * order: getLayoutId, initView, initData. It records itself in ContextHolder on create and on
 * every resume, and unregisters from the default EventBus on destroy. Activity results are
 * forwarded down the whole fragment tree, and a touch outside the focused EditText hides the soft
 * keyboard.
 */
package com.yz.base;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.yz.base.util.SoftKeyBoardListener;
import com.yz.base.util.bar.BarUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity extends AppCompatActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    ContextHolder.setCurrentActivity(this);

    //透明状态栏
    BarUtils.setStatusBarFullTransparent(this);
    //默认隐藏软键盘
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    // A builder with no detect calls enables no checks, so setting it replaces any earlier VM
    // policy with one that reports nothing; it is applied only from API 24 (N) up.
    StrictMode.VmPolicy vmPolicy = new StrictMode.VmPolicy.Builder().build();
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      StrictMode.setVmPolicy(vmPolicy);
    }
    //锁定竖屏
    if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    // The content view must exist before initView runs so subclasses can look up views there;
    // initData runs last and can rely on both.
    setContentView(getLayoutId());

    initView(savedInstanceState);

    initData();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Set again on resume so that, after returning from another screen, ContextHolder points at
    // the activity now in front rather than the one created last.
    ContextHolder.setCurrentActivity(this);
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Checked first because EventBus rejects unregistering an object that never registered;
    // subclasses may register or not without overriding this.
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
  }

  @Override
  protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    final FragmentManager fragmentManager = getSupportFragmentManager();
    // Each top-level fragment gets the result, and handleResult then walks its children, so a
    // fragment nested at any depth sees it; null entries are skipped.
    for (int i = 0; i < fragmentManager.getFragments().size(); i++) {
      final Fragment fragment = fragmentManager.getFragments().get(i);
      if (fragment != null) {
        handleResult(fragment, requestCode, resultCode, data);
      }
    }
  }

  /**
   * 处理回调结果
   */
  private void handleResult(final Fragment fragment, final int requestCode, final int resultCode, final Intent data) {
    // Depth-first: a fragment receives the result before its child fragments, and recursion ends
    // at fragments with no children.
    fragment.onActivityResult(requestCode, resultCode, data);
    final List<Fragment> childFragments = fragment.getChildFragmentManager().getFragments();
    if (childFragments != null) {
      for (final Fragment childFragment : childFragments) {
        if (childFragment != null) {
          handleResult(childFragment, requestCode, resultCode, data);
        }
      }
    }
  }

  /**
   * Adds a plain View, as tall as the status bar and filled with the given color, at the end of
   * the android.R.id.content container.
   */
  private void addStatusViewWithColor(AppCompatActivity activity, int color) {
    ViewGroup contentView = activity.findViewById(android.R.id.content);
    View statusBarView = new View(activity);
    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        getStatusBarHeight());
    statusBarView.setBackgroundColor(color);
    contentView.addView(statusBarView, layoutParams);
  }

  private int getStatusBarHeight() {
    int statusBarHeight = 0;
    // Looks the platform dimension up by name; when the id is 0 (not found) the height stays 0.
    int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
    if (resourceId > 0) {
      statusBarHeight = getResources().getDimensionPixelSize(resourceId);
    }
    return statusBarHeight;
  }

  protected abstract int getLayoutId();

  protected abstract void initView(Bundle savedInstanceState);

  protected abstract void initData();

  protected void startActivity(Class<? extends AppCompatActivity> activity) {
    startActivity(new Intent(this, activity));
  }

  protected void startActivity(Class<? extends AppCompatActivity> activity, String[] keys, String[] values) {
    Intent intent = new Intent(this, activity);
    // Only values.length bounds the loop, so keys must be at least as long as values; a pair is
    // skipped when either side is null or empty, e.g. keys {"id","name"} with values {"7",""} adds
    // only id=7.
    if (null != keys && null != values && values.length > 0) {
      for (int i = 0; i < values.length; i++) {
        if (!TextUtils.isEmpty(keys[i]) && !TextUtils.isEmpty(values[i])) {
          intent.putExtra(keys[i], values[i]);
        }
      }
    }
    startActivity(intent);
  }

  protected void startActivityForResult(Class<? extends AppCompatActivity> activity, String[] keys, String[] values, int requestCode) {
    Intent intent = new Intent(this, activity);
    // Same extras rule as startActivity above; the result comes back through onActivityResult with
    // this requestCode.
    if (null != keys && null != values && values.length > 0) {
      for (int i = 0; i < values.length; i++) {
        if (!TextUtils.isEmpty(keys[i]) && !TextUtils.isEmpty(values[i])) {
          intent.putExtra(keys[i], values[i]);
        }
      }
    }
    startActivityForResult(intent, requestCode);
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    // Only the start of a touch is checked, and the event always goes on to super afterwards, so
    // views still receive it.
    if (ev.getAction() == MotionEvent.ACTION_DOWN) {
      //获得当前得到焦点的View
      try {
        // A null focus or a non-EditText view hides nothing; any exception in this block is
        // swallowed so dispatch still reaches super.
        View v = getCurrentFocus();
        if (v instanceof EditText) {
          int[] l = {0, 0};
          v.getLocationInWindow(l);
          int left = l[0],
              top = l[1],
              bottom = top + v.getHeight(),
              right = left + v.getWidth();
          // Borders count as outside, so a touch exactly on the EditText's edge also hides the
          // keyboard.
          if (ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom) {
            // 点击EditText的事件，忽略它。
          } else {
            // 点击其他地方，收起键盘
            SoftKeyBoardListener.hideSoftKeyboard(v);
          }
        }
      } catch (Exception e) {
      }
    }
    return super.dispatchTouchEvent(ev);
  }
}
