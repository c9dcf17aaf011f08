/*
 * Lists comments page by page in a pull-to-refresh list, and deletes a row through the adapter's
 * child click. The Bundle passed to setBundle decides everything. Type 3 uses course comments and
 * their adapter, any other type uses share-style comments, and id names what the comments belong
 * to. load builds one request for the current pageNum; show and showError settle the refresh
 * layout and keep pageNum in step. The adapter is chosen only in initView, so setBundle must come
 * first to get the course adapter.
 */
package com.example.totomohiro.qtstudy.ui.course.details.comment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.totomohiro.qtstudy.R;
import com.example.totomohiro.qtstudy.adapter.course.CoursePlayDetailCurriculumCommentAdapter;
import com.example.totomohiro.qtstudy.adapter.course.CoursePlayDetailShareCommentAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.yz.base.BaseFragment;
import com.yz.base.util.SpUtil;
import com.yz.base.util.ToastUtil;
import com.yz.net.NetWorkRequest;
import com.yz.net.bean.NetWorkBody;
import com.yz.net.bean.PageInfo;
import com.yz.net.bean.curriculum.CurriculumComment;
import com.yz.net.bean.share.ShareComment;
import com.yz.net.callback.NetWorkCallBack;
import com.yz.net.config.Urls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The play screen's 评论 page: the comments of "id" for "type" (3 course, else share and
 * innovative thinking), 10 a page; the student's own rows can be deleted.
 */
public class CommentFragment extends BaseFragment implements OnRefreshLoadMoreListener {
    /**
     * Only one of these two lists is ever filled, picked by type; the other stays empty.
     */
    private final List<ShareComment> shareComments = new ArrayList<>();
    private final List<CurriculumComment> curriculumComments = new ArrayList<>();
    private SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Wildcard-typed so that either adapter fits, since only notifyDataSetChanged and the child
     * click listener are used through it.
     */
    private BaseQuickAdapter<?, ?> adapter;
    private Bundle bundle;
    /**
     * The page last requested: onLoadMore raises it before loading, and showError lowers it if
     * that load fails.
     */
    private int pageNum = 1;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_course_comment;
    }

    @Override
    protected void initView(View root) {
        mSmartRefreshLayout = root.findViewById(R.id.smart_refresh_layout);
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(this);
        RecyclerView recyclerView = root.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter is fixed here from whatever bundle is present; a null bundle gets the share
        // adapter.
        if (bundle != null && bundle.getInt("type") == 3) {
            adapter = new CoursePlayDetailCurriculumCommentAdapter(curriculumComments, SpUtil.getStudentId());
        } else {
            adapter = new CoursePlayDetailShareCommentAdapter(shareComments, SpUtil.getStudentId());
        }
        // Any reported child click in a row deletes that row's comment.
        adapter.setOnItemChildClickListener((a, view, position) -> delete(position));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        pageNum = 1;
        load();
    }

    private void load() {
        // Nothing can be loaded before setBundle, which calls initData again once the bundle
        // arrives.
        if (bundle == null) {
            return;
        }
        int type = bundle.getInt("type");
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(bundle.getLong("id")));
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", "10");
        if (type == 3) {
            NetWorkRequest.getInstance().get(Urls.CURRICULUM_COMMENT_LIST, params, new NetWorkCallBack<PageInfo<CurriculumComment>>() {
                @Override
                public void onSuccess(NetWorkBody<PageInfo<CurriculumComment>> body) {
                    show(curriculumComments, body.getData());
                }

                @Override
                public void onError(NetWorkBody<PageInfo<CurriculumComment>> body) {
                    showError(body.getMessage());
                }
            });
        } else {
            // Type 1 reads share comments and any other non-3 type reads innovative-thinking
            // comments; both arrive as ShareComment.
            NetWorkRequest.getInstance().get(type == 1 ? Urls.SHARE_COMMENT_LIST : Urls.INNOVATE_COMMENT_LIST, params, new NetWorkCallBack<PageInfo<ShareComment>>() {
                @Override
                public void onSuccess(NetWorkBody<PageInfo<ShareComment>> body) {
                    show(shareComments, body.getData());
                }

                @Override
                public void onError(NetWorkBody<PageInfo<ShareComment>> body) {
                    showError(body.getMessage());
                }
            });
        }
    }

    /**
     * Generic so that both comment lists share the same page handling.
     */
    private <T> void show(List<T> list, PageInfo<T> page) {
        // Page 1 replaces the list; later pages are appended.
        if (pageNum == 1) {
            list.clear();
        }
        list.addAll(page.getContent());
        adapter.notifyDataSetChanged();
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore();
        // Load-more is switched off when the server gives no total or the last page is reached.
        // For example, totalPages 3 with pageNum 3 disables it, while pageNum 2 keeps it on. A
        // refresh passes through here again, so it can turn loading back on.
        mSmartRefreshLayout.setNoMoreData(page.getTotalPages() == null || pageNum >= page.getTotalPages());
    }

    private void showError(String message) {
        // isLoading is true only during a load-more, whose pageNum increment is undone here; a
        // failed refresh stays at page 1. The check must come before the finish calls below, which
        // end the loading state.
        if (mSmartRefreshLayout.isLoading()) {
            pageNum--;
        }
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore();
        ToastUtil.show(message);
    }

    private void delete(int position) {
        int type = bundle.getInt("type");
        // position indexes the list for the active type, which is the one the adapter shows.
        long commentId = type == 3 ? curriculumComments.get(position).getId() : shareComments.get(position).getId();
        // Unlike load, this picks innovative thinking only for type 2 and the course endpoint for
        // every other value.
        String url = type == 1 ? Urls.SHARE_COMMENT_DELETE : type == 2 ? Urls.INNOVATE_COMMENT_DELETE : Urls.CURRICULUM_COMMENT_DELETE;
        // The comment id is appended to the path, and no body parameters are sent.
        NetWorkRequest.getInstance().postMap(url + commentId, null, new NetWorkCallBack<String>() {
            @Override
            public void onSuccess(NetWorkBody<String> body) {
                // Removes by id rather than by position, so the right row goes even if the list
                // changed while the request was out. Only one list holds rows for a given type, so
                // running it on both changes just that one.
                shareComments.removeIf(comment -> comment.getId() == commentId);
                curriculumComments.removeIf(comment -> comment.getId() == commentId);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(NetWorkBody<String> body) {
                ToastUtil.show(body.getMessage());
            }
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Refresh goes through initData, which resets pageNum to 1 so show replaces the list.
        initData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Raised before loading so that load asks for the next page; showError lowers it again on
        // failure.
        pageNum++;
        load();
    }

    @Override
    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
        // If the view exists, a new bundle reloads page 1 at once; otherwise it is only stored for
        // initData to read.
        if (getView() != null) {
            initData();
        }
    }
}
