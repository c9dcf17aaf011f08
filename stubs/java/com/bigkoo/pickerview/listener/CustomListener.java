/*
 * Stands in for Android-PickerView's custom-layout listener (com.bigkoo.pickerview, not served
 * here): handed the inflated custom layout so the caller can wire its views.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
  void customLayout(View v);
}
