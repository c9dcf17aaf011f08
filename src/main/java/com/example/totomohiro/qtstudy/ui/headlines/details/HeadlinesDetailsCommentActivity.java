/*
 * Lists all comments of one headline, 15 per page, with pull-to-refresh and load-more, and lets
 * the user post and delete comments. pageNum is the shared state: onRefresh and
 * onInsertCommentSuccess reset it to 1, onLoadMore advances it, and onError steps it back when a
 * load-more fails. Every page arrives in onSelectCommentSuccess, which ends any refresh or load
 * animation, clears the list only for page 1 and appends the content.
 */
package com.example.totomohiro.qtstudy.ui.headlines.details;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.totomohiro.qtstudy.R;
import com.example.totomohiro.qtstudy.adapter.topnew.TopNewsCommentListAdapter;
import com.example.totomohiro.qtstudy.utils.PopupUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.yz.base.dialog.ProgressLoadingDialog;
import com.yz.base.mvp.BaseMVPActivity;
import com.yz.base.util.ToastUtil;
import com.yz.net.bean.PageInfo;
import com.yz.net.bean.share.ShareComment;
import com.yz.net.bean.topnew.TopNewsBean;

import java.util.ArrayList;
import java.util.List;

public class HeadlinesDetailsCommentActivity extends BaseMVPActivity<HeadlinesDetailsContract.View, HeadlinesDetailsPresenter> implements HeadlinesDetailsContract.View,
        TopNewsCommentListAdapter.OnSelectListener, View.OnClickListener, OnRefreshLoadMoreListener {
    private long topNewsId;

    private final List<ShareComment> commentList = new ArrayList<>();
    private TopNewsCommentListAdapter topNewsCommentListAdapter;
    private ProgressLoadingDialog dialog;
    /**
     * Number of the page most recently requested, starting at 1.
     */
    private int pageNum = 1;
    private final int pageSize = 15;
    private SmartRefreshLayout mSmartRefreshLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_headlines_details_comment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        dialog = new ProgressLoadingDialog(this);
        findViewById(R.id.commentLayout).setOnClickListener(this);
        findViewById(R.id.iv_top_bar_left).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_top_bar_title)).setText("留言");
        mSmartRefreshLayout = findViewById(R.id.smart_refresh_layout);
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(this);
        RecyclerView commentListView = findViewById(R.id.recycler_view);
        dialog = new ProgressLoadingDialog(this);
        topNewsCommentListAdapter = new TopNewsCommentListAdapter(commentList, this);
        commentListView.setLayoutManager(new LinearLayoutManager(this));
        commentListView.setAdapter(topNewsCommentListAdapter);
        topNewsCommentListAdapter.setOnSelectListener(this);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // The id is 0 when the extra is missing.
        topNewsId = intent.getLongExtra("topNewsId", 0);
        if (mPresenter != null) {
            //拉取留言列表
            mPresenter.selectComment(topNewsId, pageNum, pageSize);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.commentLayout) {
            PopupUtils.showCommentPopup(this, topNewsId, mPresenter);
        } else if (id == R.id.iv_top_bar_left) {
            finish();
        }
    }

    @Override
    protected void getBundle(Intent extras) {

    }

    @Override
    public void onGetInfoSuccess(TopNewsBean bean) {

    }

    @Override
    public void onSelectCommentSuccess(PageInfo<ShareComment> bean) {
        // Both indicators are checked because this one callback serves the first load, refresh and
        // load-more alike.
        if (mSmartRefreshLayout.isRefreshing()) {
            mSmartRefreshLayout.finishRefresh();
        }
        if (mSmartRefreshLayout.isLoading()) {
            mSmartRefreshLayout.finishLoadMore();
        }
        dialog.dismiss();
        // Page 1 replaces the list and later pages append to it, so after pages 1 and 2 it holds
        // up to 30 items.
        if (pageNum == 1) {
            commentList.clear();
        }
        List<ShareComment> comments = bean.getContent();
        // Null or empty content leaves the list unchanged, so an empty later page adds nothing.
        if (comments != null && !comments.isEmpty()) {
            commentList.addAll(comments);
        }
        topNewsCommentListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onInsertCommentSuccess(String bean) {
        dialog.dismiss();
        // Reloads from page 1, as a refresh does, so the new comment shows on top.
        pageNum = 1;
        if (mPresenter != null) {
            mPresenter.selectComment(topNewsId, pageNum, pageSize);
        }
        // The dialog stays up until onSelectCommentSuccess or onError closes it.
        dialog.show();
    }

    @Override
    public void onDeleteCommentSuccess(String bean) {
        dialog.dismiss();
    }

    @Override
    public void onError(String error) {
        if (mSmartRefreshLayout.isRefreshing()) {
            mSmartRefreshLayout.finishRefresh();
        }
        if (mSmartRefreshLayout.isLoading()) {
            // This undoes the increment from onLoadMore, so the next load-more asks for the same
            // page again; a failed refresh needs no change because it already set page 1.
            pageNum--;
            mSmartRefreshLayout.finishLoadMore();
        }
        ToastUtil.show(error);
        dialog.dismiss();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // pageNum is advanced before the request and stepped back by onError if it fails.
        pageNum++;
        if (mPresenter != null) {
            //拉取留言列表
            mPresenter.selectComment(topNewsId, pageNum, pageSize);
        }
        dialog.show();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pageNum = 1;
        if (mPresenter != null) {
            //拉取留言列表
            mPresenter.selectComment(topNewsId, pageNum, pageSize);
        }
        dialog.show();
    }

    @Override
    public void deleteItem(View view, int position) {
        if (mPresenter != null) {
            //删除留言
            mPresenter.deleteComment(commentList.get(position).getId());
        }
        dialog.setTitle("正在删除..");
        dialog.show();
        commentList.remove(position);
        topNewsCommentListAdapter.notifyDataSetChanged();
    }
}
