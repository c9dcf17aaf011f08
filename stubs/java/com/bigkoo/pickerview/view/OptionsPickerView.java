/*
 * Stands in for Android-PickerView's option picker (com.bigkoo.pickerview, not served here): a
 * dialog at the bottom of the screen with the caller's layout above a single-choice list of the
 * options. returnData tells the listener the checked row.
 */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

public class OptionsPickerView<T> {
  private final Dialog dialog;
  private final ListView listView;
  private final OnOptionsSelectListener listener;

  public OptionsPickerView(Context context, int layoutRes, CustomListener customListener, OnOptionsSelectListener listener) {
    this.listener = listener;
    LinearLayout root = new LinearLayout(context);
    root.setOrientation(LinearLayout.VERTICAL);
    root.setBackgroundColor(Color.WHITE);
    View custom = LayoutInflater.from(context).inflate(layoutRes, root, false);
    root.addView(custom);
    if (customListener != null) {
      customListener.customLayout(custom);
    }
    listView = new ListView(context);
    listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        (int) (240 * context.getResources().getDisplayMetrics().density)));
    // Shown in a Dialog here; the library by default attaches its picker view to the activity's
    // decor view and uses a dialog only when told to.
    dialog = new Dialog(context);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(root);
    Window window = dialog.getWindow();
    if (window != null) {
      window.setGravity(Gravity.BOTTOM);
      window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
  }

  /** Lists the options (their toString) with the first one checked. */
  public void setPicker(List<T> options) {
    listView.setAdapter(new ArrayAdapter<>(listView.getContext(), android.R.layout.simple_list_item_single_choice, options));
    setSelectOptions(0);
  }

  public void setSelectOptions(int option1) {
    listView.setItemChecked(option1, true);
    listView.setSelection(option1);
  }

  /** Tells the listener the checked row; the second and third levels are always 0. */
  public void returnData() {
    int position = listView.getCheckedItemPosition();
    if (listener != null && position != ListView.INVALID_POSITION) {
      listener.onOptionsSelect(position, 0, 0, listView);
    }
  }

  public void show() {
    dialog.show();
  }

  public void dismiss() {
    dialog.dismiss();
  }
}
