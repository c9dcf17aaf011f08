/*
 * Stands in for PickerView's (com.bigkoo.pickerview) date picker builder, which is not served
 * here: collects the shown fields, their labels and the selectable range.
 */
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

public class TimePickerBuilder {
  private final Context context;
  private final OnTimeSelectListener listener;
  private boolean[] type = {true, true, true, false, false, false};
  private String[] labels = {"", "", "", "", "", ""};
  private Calendar start;
  private Calendar end;

  public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
    this.context = context;
    this.listener = listener;
  }

  /** Which of year, month, day, hours, minutes, seconds are shown. */
  public TimePickerBuilder setType(boolean[] type) {
    this.type = type;
    return this;
  }

  /** The text after each of year, month, day, hours, minutes, seconds. */
  public TimePickerBuilder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
    labels = new String[]{year, month, day, hours, mins, seconds};
    return this;
  }

  /** The earliest and latest selectable time; either may be null for no limit. */
  public TimePickerBuilder setRangDate(Calendar start, Calendar end) {
    this.start = start;
    this.end = end;
    return this;
  }

  public TimePickerView build() {
    return new TimePickerView(context, listener, type, labels, start, end);
  }
}
