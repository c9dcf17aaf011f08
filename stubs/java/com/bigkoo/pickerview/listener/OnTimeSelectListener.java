/*
 * Stands in for PickerView's (com.bigkoo.pickerview) date picker listener, which is not served
 * here: called with the picked date when the picker is confirmed.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
  void onTimeSelect(Date date, View v);
}
