/*
 * Builds one tag view per adapter item and gives each a click handler. The handler passes the
 * item's position, fixed when the view was built, to whichever listener is set at the time of the
 * tap.
 */
package com.yz.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** A {@link FlowLayout} filled from a {@link TagAdapter}, reporting taps on its tags. */
public class TagFlowLayout extends FlowLayout {

  /** Called when a tag view is tapped. */
  public interface OnTagClickListener {
    void onTagClick(View view, int position, FlowLayout parent);
  }

  private OnTagClickListener onTagClickListener;

  public TagFlowLayout(Context context) {
    super(context);
  }

  public TagFlowLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public TagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public void setOnTagClickListener(OnTagClickListener listener) {
    this.onTagClickListener = listener;
  }

  /** Replaces all child views with one view per adapter item, in adapter order. */
  public void setAdapter(TagAdapter adapter) {
    // Clears the previous tags first, so calling this again replaces them rather than adding to
    // them. Passing null leaves the layout empty.
    removeAllViews();
    if (adapter == null) {
      return;
    }
    for (int i = 0; i < adapter.getCount(); i++) {
      @SuppressWarnings("unchecked")
      View tag = adapter.getView(this, i, adapter.getItem(i));
      // A per-iteration copy of i, because the lambda needs an effectively final value.
      final int position = i;
      tag.setOnClickListener(v -> {
        // The field is read when the tap happens, so the listener may be set before or after
        // setAdapter.
        if (onTagClickListener != null) {
          onTagClickListener.onTagClick(v, position, TagFlowLayout.this);
        }
      });
      // A tag without params gets FlowLayout's default wrap-content margin params.
      addView(tag);
    }
  }
}
