/*
 * Static helper for closing the soft keyboard from any view in the window.
 */
package com.yz.base.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Soft keyboard (IME) helpers. */
public final class SoftKeyBoardListener {

  private SoftKeyBoardListener() {
  }

  /** Hides the soft keyboard shown for the window holding {@code view}. */
  public static void hideSoftKeyboard(View view) {
    if (view == null) {
      return;
    }
    InputMethodManager imm =
        (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    if (imm != null) {
      // The token names the view's window; flags 0 hides the keyboard however it was shown.
      imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
  }
}
