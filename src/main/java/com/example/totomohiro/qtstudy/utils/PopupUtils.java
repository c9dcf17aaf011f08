/*
 * Static helpers that build, wire and show two popups over an activity. One is a grid of types
 * that selects a TabLayout tab; the other is a comment box that forwards text to a headline
 * presenter. Each call inflates a fresh layout and PopupWindow and keeps no reference after
 * showing it. Both windows are full width, wrap their content and are focusable.
 */
package com.example.totomohiro.qtstudy.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.example.totomohiro.qtstudy.R;
import com.example.totomohiro.qtstudy.adapter.apprentice.SearchApprenticeAdapter;
import com.example.totomohiro.qtstudy.ui.headlines.details.HeadlinesDetailsPresenter;
import com.google.android.material.tabs.TabLayout;
import com.yz.base.util.BaseUtil;
import com.yz.base.util.ToastUtil;
import com.yz.net.bean.DictBean;

import java.util.List;

/**
 * The popups the screens share.
 */
public class PopupUtils {

  /**
   * Drops the first-level types below the anchor, which stays turned over while the popup is
   * open. Entry i is tab i, so a pick selects that tab.
   */
  public static void apprenticeSelect(Activity activity, TabLayout tabLayout, List<DictBean> list, ImageView anchor) {
    View contentView = View.inflate(activity, R.layout.popup_apprentice_select, null);
    // The last argument makes the window focusable, so it takes key input and closes on a touch
    // outside it.
    PopupWindow popupWindow = new PopupWindow(contentView,
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    GridView gridView = contentView.findViewById(R.id.gridApprentice);
    gridView.setAdapter(new SearchApprenticeAdapter(activity, list));
    gridView.setOnItemClickListener((parent, view, position, id) -> {
      // Dismissing first fires the dismiss listener, which turns the anchor back before the tab
      // changes.
      popupWindow.dismiss();
      tabLayout.getTabAt(position).select();
    });
    // The listener is registered before showing, so every way of closing, including an outside
    // touch or back, restores the anchor.
    popupWindow.setOnDismissListener(() -> anchor.setRotation(0));
    popupWindow.showAsDropDown(anchor);
    // The rotation is applied after showing and stays until the dismiss listener resets it to 0.
    anchor.setRotation(180);
  }

  /**
   * A field and a send button at the bottom of the screen; a non-empty comment is added to the
   * headline through the presenter, whose view then gets onInsertCommentSuccess.
   */
  public static void showCommentPopup(Activity activity, long topNewsId, HeadlinesDetailsPresenter presenter) {
    View view = LayoutInflater.from(activity).inflate(R.layout.popup_comment, null);
    PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT, true);
    // Resize mode keeps the field in view above the soft keyboard.
    popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    EditText etComment = view.findViewById(R.id.et_comment);
    view.findViewById(R.id.tv_send).setOnClickListener(v -> {
      String content = BaseUtil.getText(etComment);
      // An empty comment shows only a toast and leaves the popup open, so the text can still be
      // entered.
      if (content.isEmpty()) {
        ToastUtil.show("请输入留言内容");
        return;
      }
      // With a null presenter the comment is dropped, but the popup still closes.
      if (presenter != null) {
        presenter.insertComment(topNewsId, content);
      }
      // The popup closes right after the request is sent, without waiting for its answer.
      popupWindow.dismiss();
    });
    // Placed on the decor view at Gravity.BOTTOM with no offset, so it sits on the bottom edge of
    // the screen.
    popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
  }
}
