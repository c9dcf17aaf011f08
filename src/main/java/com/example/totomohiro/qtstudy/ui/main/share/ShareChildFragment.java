/*
 * Shows a paged, pull-to-refresh list of share items for one category and fills it through the
 * presenter. setBundle reads the category into type and calls initData, which resets to page 1 and
 * requests the first page; onLoadMore advances pageNum and requests the next page. Results arrive
 * in OnGetShareListSuccess, or in getHomeInnovateSuccess where items are first converted to
 * ShareBean, and both append to shareData, the list the adapter was built with. isLoading stops
 * initData from starting another first-page request until a success or error callback clears it.
 * Tapping an item opens course details, or the login screen when the user is not signed in.
 */
package com.example.totomohiro.qtstudy.ui.main.share;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.totomohiro.qtstudy.R;
import com.example.totomohiro.qtstudy.adapter.share.ShareChildAdapter;
import com.example.totomohiro.qtstudy.ui.course.details.CoursePlayDetailsActivity;
import com.example.totomohiro.qtstudy.ui.login.LoginActivity;
import com.example.totomohiro.qtstudy.utils.Utils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.yz.base.dialog.ProgressLoadingDialog;
import com.yz.base.mvp.BaseMVPFragment;
import com.yz.base.util.KLog;
import com.yz.base.util.SpUtil;
import com.yz.net.bean.DictBean;
import com.yz.net.bean.PageInfo;
import com.yz.net.bean.innovate.InnovativeThinkBean;
import com.yz.net.bean.share.ShareBean;

import java.util.ArrayList;
import java.util.List;

public class ShareChildFragment extends BaseMVPFragment<ShareContract.View, SharePresenter> implements OnRefreshLoadMoreListener, OnItemClickListener, ShareContract.View, OnItemChildClickListener {

    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRecyclerView;
    /**
     * Receives every loaded page, and is cleared when a first page replaces the list.
     */
    private final List<ShareBean> shareData = new ArrayList<>();
    private ShareChildAdapter shareChildAdapter;
    /**
     * Each request asks for 10 items.
     */
    private final int pageSize = 10;
    private int pageNum = 1;
    /**
     * An empty string means no category was supplied; after setBundle the value is never null, so
     * equals calls on it cannot throw.
     */
    private String type = "";
    /**
     * Set when a first-page request starts and cleared in the success and error callbacks;
     * onLoadMore does not check it.
     */
    private boolean isLoading = false;
    private ProgressLoadingDialog dialog;

    @Override
    protected void initView(View rootView) {
        dialog = new ProgressLoadingDialog(activity);
        mSmartRefreshLayout = rootView.findViewById(R.id.smart_refresh_layout);
        mRecyclerView = rootView.findViewById(R.id.recycler_view);
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        shareChildAdapter = new ShareChildAdapter(shareData);
        shareChildAdapter.setOnItemClickListener(this);
        shareChildAdapter.setOnItemChildClickListener(this);
        shareChildAdapter.setEmptyView(Utils.getEmptyView(activity, mRecyclerView));
        mRecyclerView.setAdapter(shareChildAdapter);
    }

    @Override
    protected void initData() {
        // Skips when there is no presenter yet or a first-page request is still pending.
        if (mPresenter != null && !isLoading) {
            pageNum = 1;
            // With no category the list is emptied at once; with a category the old items stay
            // visible until the new first page arrives and the success callback clears them.
            if (type.equals("")) {
                shareData.clear();
                if (shareChildAdapter != null) {
                    shareChildAdapter.notifyDataSetChanged();
                }
            }
            mPresenter.getShareList(type, pageNum, pageSize);
            isLoading = true;
        }
    }

    @Override
    public void setBundle(Bundle bundle) {
        if (bundle != null) {
            type = bundle.getString("type", "");
            if (type == null) {
                type = "";
            }
        }
        // Runs even when bundle is null, which reloads page 1 with the current type.
        initData();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_share_child;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Incremented before the request; if the request fails while load-more is showing, the
        // error callback decrements it so that the next load-more asks for the same page again
        // (for example 3 fails, back to 2, retry 3).
        pageNum++;
        if (mPresenter != null) {
            mPresenter.getShareList(type, pageNum, pageSize);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        initData();
    }

    @Override
    public void OnGetShareListSuccess(PageInfo<ShareBean> pageInfo) {
        try {
            if (mSmartRefreshLayout.isRefreshing()) {
                mSmartRefreshLayout.finishRefresh();
            }
            if (mSmartRefreshLayout.isLoading()) {
                mSmartRefreshLayout.finishLoadMore();
            }
            dialog.dismiss();
            // A first page for a category replaces the list, for example refreshing with type "x"
            // clears the old rows and then adds page 1. For an empty type the clearing was already
            // done in initData.
            if (pageNum == 1 && !type.equals("")) {
                shareData.clear();
                if (shareChildAdapter != null) {
                    shareChildAdapter.notifyDataSetChanged();
                }
            }
            List<ShareBean> content = pageInfo.getContent();
            if (content != null && !content.isEmpty()) {
                shareData.addAll(content);
            }
            // Notifies even when the page was empty, so the adapter can show its empty view.
            shareChildAdapter.notifyDataSetChanged();
            // A fresh first page scrolls back to the top, but only when there is at least one row.
            if (pageNum == 1) {
                try {
                    if (!shareData.isEmpty()) {
                        mRecyclerView.scrollToPosition(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            isLoading = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getHomeInnovateSuccess(PageInfo<InnovativeThinkBean> pageInfo) {
        try {
            if (mSmartRefreshLayout.isRefreshing()) {
                mSmartRefreshLayout.finishRefresh();
            }
            if (mSmartRefreshLayout.isLoading()) {
                mSmartRefreshLayout.finishLoadMore();
            }
            if (pageNum == 1 && !type.equals("")) {
                shareData.clear();
                if (shareChildAdapter != null) {
                    shareChildAdapter.notifyDataSetChanged();
                }
            }
            dialog.dismiss();
            List<InnovativeThinkBean> content = pageInfo.getContent();
            if (content != null && !content.isEmpty()) {
                for (InnovativeThinkBean think : content) {
                    ShareBean shareBean = new ShareBean();
                    shareBean.setShareTitle(think.getCourseTitle());
                    shareBean.setCreateTime(think.getCreateTime());
                    shareBean.setShareCoverUrl(think.getCourseCoverUrl());
                    shareBean.setPraises(think.getPraises());
                    shareBean.setShareId(think.getCourseId());
                    shareBean.setIfPraises(think.isIfPraises());
                    shareBean.setViewsRecord(think.getViewsRecord());
                    shareBean.setViewTime(think.getViewTime());
                    shareBean.setInnovate(true);
                    shareData.add(shareBean);
                }
            }
            shareChildAdapter.notifyDataSetChanged();
            if (pageNum == 1) {
                try {
                    if (!shareData.isEmpty()) {
                        mRecyclerView.scrollToPosition(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            isLoading = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onGetShareTypeSuccess(List<DictBean> dictBeans) {

    }

    @Override
    public void onIsZanSuccess(Boolean b) {

    }

    @Override
    public void onZanSuccess(String s) {

    }


    @Override
    public void OnGetShareListError(String msg) {
        // Cleared before the try block, so a first-page reload can start again even if a view call
        // below throws.
        isLoading = false;
        try {
            if (mSmartRefreshLayout.isRefreshing()) {
                mSmartRefreshLayout.finishRefresh();
            }
            if (mSmartRefreshLayout.isLoading()) {
                // The page is rolled back only when a load-more was in progress; a failed refresh
                // leaves pageNum at 1.
                pageNum--;
                mSmartRefreshLayout.finishLoadMore();
            }
            dialog.dismiss();
            KLog.e(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        try {
            // Clicks that arrive while the list is empty or after detaching from the activity are
            // ignored.
            if (shareData.isEmpty() || activity == null) {
                return;
            }
            // Users who are not signed in are sent to the login screen and do not reach the
            // details screen.
            if (!SpUtil.isSign()) {
                startActivity(LoginActivity.class);
                return;
            }
            ShareBean shareBean = shareData.get(position);
            Intent intent = new Intent(activity, CoursePlayDetailsActivity.class);
            // type 2 marks innovate items and 1 marks shares; for innovate items id holds the
            // course id copied in getHomeInnovateSuccess.
            intent.putExtra("type", shareBean.isInnovate() ? 2 : 1);
            intent.putExtra("id", shareBean.getShareId());
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
    }
}
