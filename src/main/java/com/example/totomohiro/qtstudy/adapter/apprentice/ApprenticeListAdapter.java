/*
 * Binds task records to rows of a RecyclerView. The adapter reads the caller's list by index and
 * never copies it, so the caller must notify the adapter after changing it. A click listener is
 * attached to each row when it is bound. A tap calls the optional OnSelectListener with the row's
 * current position.
 */
package com.example.totomohiro.qtstudy.adapter.apprentice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.totomohiro.qtstudy.R;
import com.yz.net.bean.apprentice.TaskStudentListBean;

import java.util.List;

/**
 * Task rows: title, types, price and deadline. A tap reports the row's index in the list.
 */
public class ApprenticeListAdapter extends RecyclerView.Adapter<ApprenticeListAdapter.ViewHolder> {

    /**
     * v is the tapped row view; position is its adapter position at the moment of the tap.
     */
    public interface OnSelectListener {
        void itemListener(View v, int position);
    }

    private final Context context;
    private final List<TaskStudentListBean> list;
    private OnSelectListener onSelectListener;

    public ApprenticeListAdapter(Context context, List<TaskStudentListBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_apprentice_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TaskStudentListBean item = list.get(position);
        holder.title.setText(item.getTaskTitle());
        // For example, types "Design" and "Logo" show as "Design · Logo". A null name appears as
        // the text "null".
        holder.type.setText(item.getTaskType1Name() + " · " + item.getTaskType2Name());
        // A price of 200 shows as "¥200".
        holder.price.setText("¥" + item.getPrice());
        holder.deadline.setText("截止 " + item.getDeadline());
        // A new listener replaces the old one each time a recycled row is bound, so a tap always
        // refers to the current item.
        holder.itemView.setOnClickListener(v -> {
            if (onSelectListener != null) {
                // The position is read at tap time, not bind time, so the index stays right after
                // rows shift. It is -1 while the row is being removed.
                onSelectListener.itemListener(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView type;
        final TextView price;
        final TextView deadline;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_task_title);
            type = itemView.findViewById(R.id.tv_task_type);
            price = itemView.findViewById(R.id.tv_task_price);
            deadline = itemView.findViewById(R.id.tv_task_deadline);
        }
    }
}
