/*
 * Stands in for IndexStickyView's (cn.ittiger.indexlist) item long click listener, which is not
 * served here.
 */
package cn.ittiger.indexlist.listener;

import android.view.View;

public interface OnItemLongClickListener<T> {
  void onItemLongClick(View childView, int position, T item);
}
