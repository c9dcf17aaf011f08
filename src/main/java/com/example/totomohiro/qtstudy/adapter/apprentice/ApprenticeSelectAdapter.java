/*
 * Shows a row of selectable type labels backed by the caller's list of DictBean. Each entry's
 * select flag decides its colour. A tap rewrites the flags so that exactly one entry is selected,
 * redraws the row, then reports the tapped index through the OnSelectListener shared with
 * ApprenticeListAdapter.
 */
package com.example.totomohiro.qtstudy.adapter.apprentice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.example.totomohiro.qtstudy.R;
import com.yz.net.bean.DictBean;

import java.util.List;

/**
 * The second-level types in a row; the selected one is orange. A tap selects that type alone
 * and reports its index.
 */
public class ApprenticeSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final List<DictBean> list;
    private ApprenticeListAdapter.OnSelectListener onSelectListener;

    public ApprenticeSelectAdapter(Context context, List<DictBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnSelectListener(ApprenticeListAdapter.OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the inflated
        // view.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_apprentice_select, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DictBean item = list.get(position);
        // The layout's root view must itself be a TextView for this cast to work.
        TextView text = (TextView) holder.itemView;
        text.setText(item.getValue());
        text.setTextColor(ContextCompat.getColor(context, item.isSelect() ? R.color.orange : R.color.ff666666));
        text.setOnClickListener(v -> {
            // Taken at tap time; if it is -1, the loop below clears every entry's selection.
            int index = holder.getAdapterPosition();
            // Tapping index 1 of three entries sets them to false, true, false, so any earlier
            // choice is cleared.
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setSelect(i == index);
            }
            // Every row is redrawn because the previously selected row, wherever it is, must lose
            // its orange colour.
            notifyDataSetChanged();
            if (onSelectListener != null) {
                onSelectListener.itemListener(v, index);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
