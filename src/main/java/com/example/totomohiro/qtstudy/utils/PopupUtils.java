package com.example.totomohiro.qtstudy.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.example.totomohiro.qtstudy.R;
import com.example.totomohiro.qtstudy.adapter.apprentice.SearchApprenticeAdapter;
import com.google.android.material.tabs.TabLayout;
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
    PopupWindow popupWindow = new PopupWindow(contentView,
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    GridView gridView = contentView.findViewById(R.id.gridApprentice);
    gridView.setAdapter(new SearchApprenticeAdapter(activity, list));
    gridView.setOnItemClickListener((parent, view, position, id) -> {
      popupWindow.dismiss();
      tabLayout.getTabAt(position).select();
    });
    popupWindow.setOnDismissListener(() -> anchor.setRotation(0));
    popupWindow.showAsDropDown(anchor);
    anchor.setRotation(180);
  }
}
