/*
 * Stands in for IndexStickyView (cn.ittiger.indexlist), which is not served here: a vertical list
 * for an IndexStickyViewAdapter; IndexStickyViewDecoration pins the top group's index row.
 */
package cn.ittiger.indexlist;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class IndexStickyView extends RecyclerView {
  public IndexStickyView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setLayoutManager(new LinearLayoutManager(context));
  }
}
