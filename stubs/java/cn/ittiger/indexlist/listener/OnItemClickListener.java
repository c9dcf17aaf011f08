/*
 * Stands in for IndexStickyView's (cn.ittiger.indexlist) item click listener, which is not
 * served here.
 */
package cn.ittiger.indexlist.listener;

import android.view.View;

public interface OnItemClickListener<T> {
  void onItemClick(View childView, int position, T item);
}
