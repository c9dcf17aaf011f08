/*
 * Shows a bottom dialog with one option; any tap opens ISNav's image list for at most maxNum
 * images under requestCode, which lets the activity tell this result from others.
 */
package com.example.totomohiro.qtstudy.utils;

import androidx.appcompat.app.AppCompatActivity;

import com.yuyh.library.imgsel.ISNav;
import com.yz.base.dialog.BottomDialog;

/**
 * Picking images: a bottom dialog that opens the image list, whose picked paths come back to the
 * activity's onActivityResult under "result".
 */
public class SelectImageUtils {

  public static void showSelectPopup(AppCompatActivity activity, int maxNum, int requestCode) {
    new BottomDialog(activity, new String[]{"从相册选择"},
        position -> ISNav.getInstance().toListActivity(activity, maxNum, requestCode));
  }
}
