/*
 * Confirmation dialog: the constructor sets the message and makes the left button close it;
 * rightText labels and wires the right button and returns this for chaining.
 */
package com.yz.base.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.TextView;

import com.yz.base.R;

/**
 * Asks the user to confirm a message; the right button runs the callback and closes the dialog.
 */
public class WarnDialog extends Dialog {

  public interface Callback {
    void onClick();
  }

  public WarnDialog(Activity activity, String message) {
    super(activity);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.dialog_warn);
    ((TextView) findViewById(R.id.tv_message)).setText(message);
    findViewById(R.id.tv_left).setOnClickListener(v -> dismiss());
  }

  public WarnDialog rightText(String text, Callback callback) {
    TextView right = findViewById(R.id.tv_right);
    right.setText(text);
    right.setOnClickListener(v -> {
      // Dismissing first means the dialog is already closed when the callback runs, even if it
      // opens another screen.
      dismiss();
      callback.onClick();
    });
    return this;
  }
}
