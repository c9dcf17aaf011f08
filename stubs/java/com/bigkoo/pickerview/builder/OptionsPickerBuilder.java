/*
 * Stands in for Android-PickerView's option picker builder (com.bigkoo.pickerview, not served
 * here): the select listener, the custom layout and build.
 */
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

public class OptionsPickerBuilder {
  private final Context context;
  private final OnOptionsSelectListener listener;
  private int layoutRes;
  private CustomListener customListener;

  public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
    this.context = context;
    this.listener = listener;
  }

  /** The layout shown above the options; customListener wires its views. */
  public OptionsPickerBuilder setLayoutRes(int res, CustomListener customListener) {
    this.layoutRes = res;
    this.customListener = customListener;
    return this;
  }

  public <T> OptionsPickerView<T> build() {
    return new OptionsPickerView<>(context, layoutRes, customListener, listener);
  }
}
