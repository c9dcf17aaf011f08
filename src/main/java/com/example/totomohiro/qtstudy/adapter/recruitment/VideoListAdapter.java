/*
 * Binds company videos to rows of a RecyclerView, each with a cover and a title. A click listener
 * is attached each time a row is bound. A tap calls the optional OnSelectListener with the tapped
 * view and the row's current adapter position. The list is the caller's own, not a copy.
 */
package com.example.totomohiro.qtstudy.adapter.recruitment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.totomohiro.qtstudy.R;
import com.example.totomohiro.qtstudy.glide.ShowImageUtils;
import com.yz.net.bean.recruiment.CompanyVideoBean;

import java.util.List;

/**
 * A row of company videos: cover and title; a tap goes to the select listener.
 */
public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.ViewHolder> {

    /**
     * itemView is the tapped row, and position is its adapter position at tap time, which may be
     * -1 during removal.
     */
    public interface OnSelectListener {
        void itemListener(View itemView, int position);
    }

    private final Context context;
    private final List<CompanyVideoBean> list;
    private OnSelectListener onSelectListener;

    public VideoListAdapter(Context context, List<CompanyVideoBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_company_video, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CompanyVideoBean bean = list.get(position);
        holder.title.setText(bean.getVideoTitle());
        // The cover load is skipped if the context's activity has been destroyed.
        ShowImageUtils.showImageView(context, bean.getVideoCover(), holder.cover);
        // Set again on each bind so a recycled row never reports the item it showed before.
        holder.itemView.setOnClickListener(v -> {
            if (onSelectListener != null) {
                onSelectListener.itemListener(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.iv_video_cover);
            title = itemView.findViewById(R.id.tv_video_title);
        }
    }
}
