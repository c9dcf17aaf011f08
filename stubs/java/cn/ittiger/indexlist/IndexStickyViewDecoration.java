/*
 * Stands in for IndexStickyView's (cn.ittiger.indexlist) decoration, which is not served here:
 * draws the index row of the topmost group pinned over the list, pushed up by the next group's.
 */
package cn.ittiger.indexlist;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.ittiger.indexlist.adapter.IndexStickyViewAdapter;

/**
 * Binds one cached header holder to the first visible row, measures it at list width and draws it,
 * shifted up by the second child when that is an index row.
 */
public class IndexStickyViewDecoration extends RecyclerView.ItemDecoration {
  private RecyclerView.ViewHolder header;

  public IndexStickyViewDecoration(Context context) {
  }

  @Override
  public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
    if (!(parent.getAdapter() instanceof IndexStickyViewAdapter) || parent.getChildCount() == 0) {
      return;
    }
    IndexStickyViewAdapter<?> adapter = (IndexStickyViewAdapter<?>) parent.getAdapter();
    int position = parent.getChildAdapterPosition(parent.getChildAt(0));
    if (position == RecyclerView.NO_POSITION) {
      return;
    }
    if (header == null) {
      header = adapter.onCreateIndexViewHolder(parent);
    }
    adapter.onBindIndexViewHolder(header, position, adapter.getIndexName(position));
    View view = header.itemView;
    view.measure(View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY),
        ViewGroup.getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), 0,
            view.getLayoutParams().height));
    view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    int top = 0;
    View next = parent.getChildAt(1);
    if (next != null && adapter.isIndex(parent.getChildAdapterPosition(next))) {
      top = Math.min(0, next.getTop() - view.getHeight());
    }
    canvas.save();
    canvas.translate(0, top);
    view.draw(canvas);
    canvas.restore();
  }
}
