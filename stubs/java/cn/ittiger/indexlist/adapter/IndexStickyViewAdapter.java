/*
 * Stands in for IndexStickyView's (cn.ittiger.indexlist) adapter, which is not served here: the
 * list given to the constructor is grouped by the first letter of each item's index field (A-Z,
 * anything else under "#", last), each group under an index row, items in their given order.
 */
package cn.ittiger.indexlist.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import cn.ittiger.indexlist.entity.BaseEntity;
import cn.ittiger.indexlist.listener.OnItemClickListener;
import cn.ittiger.indexlist.listener.OnItemLongClickListener;

/**
 * Builds two parallel per-row lists once, in the constructor, so later changes to the given list
 * are not seen; a null item marks an index row, and isIndex, getItemViewType and onBindViewHolder
 * all branch on that. Click and long-click listeners are read when the row is clicked, so setting
 * them after binding still takes effect.
 */
public abstract class IndexStickyViewAdapter<T extends BaseEntity> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  private static final int TYPE_INDEX = 0;
  private static final int TYPE_CONTENT = 1;
  /** Per row: its group's index name, and its item (null on an index row). */
  private final List<String> indexNames = new ArrayList<>();
  private final List<T> items = new ArrayList<>();
  private OnItemClickListener<T> onItemClickListener;
  private OnItemLongClickListener<T> onItemLongClickListener;

  public IndexStickyViewAdapter(List<T> list) {
    Map<String, List<T>> groups = new TreeMap<>(
        Comparator.comparing((String name) -> name.equals("#")).thenComparing(Comparator.naturalOrder()));
    for (T item : list) {
      String field = item.getIndexField();
      char first = field == null || field.isEmpty() ? '#' : Character.toUpperCase(field.charAt(0));
      groups.computeIfAbsent(first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#", k -> new ArrayList<>()).add(item);
    }
    for (Map.Entry<String, List<T>> group : groups.entrySet()) {
      indexNames.add(group.getKey());
      items.add(null);
      for (T item : group.getValue()) {
        indexNames.add(group.getKey());
        items.add(item);
      }
    }
  }

  public abstract RecyclerView.ViewHolder onCreateIndexViewHolder(ViewGroup parent);

  public abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent);

  public abstract void onBindIndexViewHolder(RecyclerView.ViewHolder holder, int position, String indexName);

  public abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position, T item);

  public void setOnItemClickListener(OnItemClickListener<T> listener) {
    onItemClickListener = listener;
  }

  public void setOnItemLongClickListener(OnItemLongClickListener<T> listener) {
    onItemLongClickListener = listener;
  }

  /** The index name of the group the row belongs to. */
  public String getIndexName(int position) {
    return indexNames.get(position);
  }

  public boolean isIndex(int position) {
    return position >= 0 && position < items.size() && items.get(position) == null;
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  public int getItemViewType(int position) {
    return isIndex(position) ? TYPE_INDEX : TYPE_CONTENT;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return viewType == TYPE_INDEX ? onCreateIndexViewHolder(parent) : onCreateContentViewHolder(parent);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    T item = items.get(position);
    if (item == null) {
      onBindIndexViewHolder(holder, position, indexNames.get(position));
      return;
    }
    onBindContentViewHolder(holder, position, item);
    holder.itemView.setOnClickListener(v -> {
      if (onItemClickListener != null) {
        onItemClickListener.onItemClick(v, position, item);
      }
    });
    holder.itemView.setOnLongClickListener(v -> {
      if (onItemLongClickListener != null) {
        onItemLongClickListener.onItemLongClick(v, position, item);
      }
      return onItemLongClickListener != null;
    });
  }
}
