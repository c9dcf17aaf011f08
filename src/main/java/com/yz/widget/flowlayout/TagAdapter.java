/*
 * Adapts a list to tag views. TagFlowLayout asks for getCount, then getItem and getView for each
 * position in turn.
 */
package com.yz.widget.flowlayout;

import android.view.View;

import java.util.List;

/** Supplies the tag views of a {@link TagFlowLayout}, one per item of a fixed list. */
public abstract class TagAdapter<T> {

  private final List<T> data;

  public TagAdapter(List<T> data) {
    this.data = data;
  }

  public int getCount() {
    // A null list counts as empty, so no view is asked for.
    return data == null ? 0 : data.size();
  }

  public T getItem(int position) {
    // It is only called for positions below getCount, so a null list is never read here.
    return data.get(position);
  }

  /** Builds the view for one item; it is added to {@code parent} by the layout. */
  public abstract View getView(FlowLayout parent, int position, T t);
}
