/*
 * Stands in for PickerView's (com.bigkoo.pickerview) date picker, which is not served here: a
 * dialog with one wheel per shown field and a confirm button that reports the picked date, kept
 * within the builder's range.
 */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {
  private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
      Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
  private final Dialog dialog;
  private final NumberPicker[] pickers = new NumberPicker[FIELDS.length];
  private final Calendar start;
  private final Calendar end;

  public TimePickerView(Context context, OnTimeSelectListener listener, boolean[] type, String[] labels,
      Calendar start, Calendar end) {
    this.start = start;
    this.end = end;
    dialog = new Dialog(context);
    int[] min = {start == null ? 1900 : start.get(Calendar.YEAR), 1, 1, 0, 0, 0};
    int[] max = {end == null ? 2100 : end.get(Calendar.YEAR), 12, 31, 23, 59, 59};
    LinearLayout wheels = new LinearLayout(context);
    wheels.setGravity(Gravity.CENTER);
    for (int i = 0; i < FIELDS.length; i++) {
      pickers[i] = new NumberPicker(context);
      // Only the year wheel takes its bounds from the range. Month and day always span 1-12 and
      // 1-31, whereas the library narrows them to the month's length and the range's edge months,
      // so here bad picks are corrected only on confirm.
      pickers[i].setMinValue(min[i]);
      pickers[i].setMaxValue(max[i]);
      if (type[i]) {
        TextView label = new TextView(context);
        label.setText(labels[i]);
        wheels.addView(pickers[i]);
        wheels.addView(label);
      }
    }
    Button confirm = new Button(context);
    confirm.setText("确定");
    confirm.setOnClickListener(v -> {
      dialog.dismiss();
      listener.onTimeSelect(picked().getTime(), v);
    });
    LinearLayout root = new LinearLayout(context);
    root.setOrientation(LinearLayout.VERTICAL);
    root.addView(wheels);
    root.addView(confirm);
    dialog.setContentView(root);
    setDate(Calendar.getInstance());
  }

  /** Turns the wheels to the date (kept within the range). */
  public void setDate(Calendar date) {
    Calendar shown = inRange(date);
    for (int i = 0; i < FIELDS.length; i++) {
      pickers[i].setValue(shown.get(FIELDS[i]) + (FIELDS[i] == Calendar.MONTH ? 1 : 0));
    }
  }

  public void show() {
    dialog.show();
  }

  /** The wheels' date; a day past the month's end becomes its last day. */
  private Calendar picked() {
    Calendar date = Calendar.getInstance();
    date.clear();
    date.set(pickers[0].getValue(), pickers[1].getValue() - 1, 1,
        pickers[3].getValue(), pickers[4].getValue(), pickers[5].getValue());
    date.set(Calendar.DAY_OF_MONTH, Math.min(pickers[2].getValue(), date.getActualMaximum(Calendar.DAY_OF_MONTH)));
    return inRange(date);
  }

  private Calendar inRange(Calendar date) {
    if (start != null && date.before(start)) {
      return (Calendar) start.clone();
    }
    if (end != null && date.after(end)) {
      return (Calendar) end.clone();
    }
    return date;
  }
}
