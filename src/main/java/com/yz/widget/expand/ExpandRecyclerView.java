/*
 * Makes a RecyclerView report the height of all its items, so that an enclosing scroll view
 * scrolls it as one block.
 */
package com.yz.widget.expand;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/** A RecyclerView that measures to the full height of its items, for nesting in a scroll. */
public class ExpandRecyclerView extends RecyclerView {

  public ExpandRecyclerView(Context context) {
    super(context);
  }

  public ExpandRecyclerView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public ExpandRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected void onMeasure(int widthSpec, int heightSpec) {
    // The caller's height spec is replaced with a near-unbounded AT_MOST. Its height then no
    // longer limits how many items are laid out. The width spec is passed on unchanged.
    int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
    super.onMeasure(widthSpec, expandSpec);
  }
}
