/*
 * Lists up to 100 videos of a share or a course, marks the selected one in orange, and tells the
 * host activity when another is tapped. The host must implement FOneBtnClickListener, because
 * onAttach casts the context to it. The bundle decides the request: with a type key it fetches the
 * course video list, without one the share video list. Its lastVideoId sets the first marked row.
 * Share and course videos share one untyped list, and idOf and convert tell them apart with
 * instanceof.
 */
package com.example.totomohiro.qtstudy.ui.course.details.video;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.totomohiro.qtstudy.R;
import com.yz.base.BaseFragment;
import com.yz.base.util.ToastUtil;
import com.yz.net.NetWorkRequest;
import com.yz.net.bean.NetWorkBody;
import com.yz.net.bean.PageInfo;
import com.yz.net.bean.curriculum.CurriculumVideo;
import com.yz.net.bean.share.ShareVideo;
import com.yz.net.callback.NetWorkCallBack;
import com.yz.net.config.Urls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The play screen's 列表 page: the videos of the share "id", or of the course "id" when "type" is
 * given. The "lastVideoId" row is marked; a tap marks it and hands it to the host activity.
 */
public class VideoFragment extends BaseFragment {
    /**
     * Implemented by the host activity; exactly one method is called per tap, chosen by the class
     * of the tapped item.
     */
    public interface FOneBtnClickListener {
        void selectShareVideo(ShareVideo shareVideo);

        void selectCurriculumVideo(CurriculumVideo curriculumVideo);
    }

    /**
     * Holds ShareVideo or CurriculumVideo items; anything that is not a ShareVideo is cast to
     * CurriculumVideo.
     */
    private final List<Object> videos = new ArrayList<>();
    private BaseQuickAdapter<Object, BaseViewHolder> adapter;
    private FOneBtnClickListener listener;
    private Bundle bundle;
    /**
     * Id of the marked row, compared with idOf for every row; share and course ids both use this
     * one field.
     */
    private long currentId;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host does not implement the listener, so misuse fails
        // on attach rather than on the first tap.
        listener = (FOneBtnClickListener) context;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_course_list;
    }

    @Override
    protected void initView(View root) {
        RecyclerView recyclerView = root.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new BaseQuickAdapter<Object, BaseViewHolder>(R.layout.item_course_video, videos) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, Object item) {
                // Both the title and the colour depend on the item's class; the marked row is the
                // one whose id equals currentId.
                holder.setText(R.id.tv_title, item instanceof ShareVideo ? ((ShareVideo) item).getVideoTitle() : ((CurriculumVideo) item).getVideoTitle())
                        .setTextColor(R.id.tv_title, ContextCompat.getColor(getContext(), idOf(item) == currentId ? R.color.orange : R.color.text_black));
            }
        };
        adapter.setOnItemClickListener((a, view, position) -> {
            Object item = videos.get(position);
            // currentId changes before the redraw, so one full notify turns the tapped row orange
            // and reverts the old one.
            currentId = idOf(item);
            adapter.notifyDataSetChanged();
            if (item instanceof ShareVideo) {
                listener.selectShareVideo((ShareVideo) item);
            } else {
                listener.selectCurriculumVideo((CurriculumVideo) item);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private static long idOf(Object item) {
        return item instanceof ShareVideo ? ((ShareVideo) item).getShareVideoId() : ((CurriculumVideo) item).getCurriculumVideoId();
    }

    @Override
    protected void initData() {
        if (bundle == null) {
            return;
        }
        // A missing key gives 0, so then no row is marked unless a video's id is 0.
        currentId = bundle.getLong("lastVideoId");
        Map<String, String> params = new HashMap<>();
        params.put("pageNum", "1");
        // A single page of up to 100 rows is fetched with no load-more, so only the first 100 are
        // ever listed.
        params.put("pageSize", "100");
        // Only the key's presence matters here; its value is not read.
        if (bundle.containsKey("type")) {
            params.put("curriculumId", String.valueOf(bundle.getLong("id")));
            NetWorkRequest.getInstance().get(Urls.CURRICULUM_VIDEO_LIST, params, new NetWorkCallBack<PageInfo<CurriculumVideo>>() {
                @Override
                public void onSuccess(NetWorkBody<PageInfo<CurriculumVideo>> body) {
                    show(body.getData().getContent());
                }

                @Override
                public void onError(NetWorkBody<PageInfo<CurriculumVideo>> body) {
                    ToastUtil.show(body.getMessage());
                }
            });
        } else {
            params.put("shareId", String.valueOf(bundle.getLong("id")));
            NetWorkRequest.getInstance().get(Urls.SHARE_VIDEO_LIST, params, new NetWorkCallBack<PageInfo<ShareVideo>>() {
                @Override
                public void onSuccess(NetWorkBody<PageInfo<ShareVideo>> body) {
                    show(body.getData().getContent());
                }

                @Override
                public void onError(NetWorkBody<PageInfo<ShareVideo>> body) {
                    ToastUtil.show(body.getMessage());
                }
            });
        }
    }

    /**
     * Replaces the whole list but keeps currentId, so the marked row survives a reload if its id
     * is still present.
     */
    private void show(List<?> list) {
        videos.clear();
        videos.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setBundle(Bundle bundle) {
        // When the view exists this reloads at once and resets currentId from the new bundle.
        this.bundle = bundle;
        if (getView() != null) {
            initData();
        }
    }
}
