/*
 * Shows the user's watched innovative-thinking courses as a paged list with pull-to-refresh and
 * load-more, using the same cycle as the curriculum list. Refresh, load-more and onResume set
 * pageNum and call the presenter. The success or error callback merges or rolls back the page,
 * dismisses the loading dialog and stops the active refresh or load-more. Tapping a row opens the
 * play-details screen for that course.
 */
package com.example.totomohiro.qtstudy.ui.course.watched.innovative;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.totomohiro.qtstudy.R;
import com.example.totomohiro.qtstudy.adapter.watched.WatchedInnovativeThinkAdapter;
import com.example.totomohiro.qtstudy.ui.course.details.CoursePlayDetailsActivity;
import com.example.totomohiro.qtstudy.utils.Utils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.yz.base.dialog.ProgressLoadingDialog;
import com.yz.base.mvp.BaseMVPFragment;
import com.yz.base.util.KLog;
import com.yz.net.bean.PageInfo;
import com.yz.net.bean.innovate.InnovativeThinkBean;

import java.util.ArrayList;
import java.util.List;

public class InnovativeThinkWatchedListFragment extends BaseMVPFragment<InnovativeThinkWatchedListContract.View, InnovativeThinkWatchedListPresenter>
        implements InnovativeThinkWatchedListContract.View, OnRefreshLoadMoreListener, OnItemClickListener {
    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRecyclerView;
    private WatchedInnovativeThinkAdapter mWatchedInnovativeThinkAdapter;
    private ProgressLoadingDialog mDialog;

    private final List<InnovativeThinkBean> mInnovativeThinkBeanArrayList = new ArrayList<>();
    /**
     * 1-based page last requested; page 1 replaces the list and any other page appends to it.
     */
    private int pageNum = 1;

    @Override
    public void onGetInnovativeThinkWatchedListSuccess(PageInfo<InnovativeThinkBean> pageInfo) {
        // A first-page result clears the rows and the footer before adding, so a new first page is
        // never mixed with older rows.
        if (pageNum == 1) {
            mInnovativeThinkBeanArrayList.clear();
            mWatchedInnovativeThinkAdapter.removeAllFooterView();
        }
        List<InnovativeThinkBean> innovativeThinkBeans = pageInfo.getContent();
        if (innovativeThinkBeans != null && !innovativeThinkBeans.isEmpty()) {
            for (InnovativeThinkBean innovativeThinkBean : innovativeThinkBeans) {
                // Entries with course id 0 or view time 0 are dropped; unlike the curriculum list,
                // no video id is checked.
                if (innovativeThinkBean.getCourseId() != 0 && innovativeThinkBean.getViewTime() != 0) {
                    mInnovativeThinkBeanArrayList.add(innovativeThinkBean);
                }
            }
        } else {
            // Null or empty content adds the footer, and the rows already loaded stay in place.
            mWatchedInnovativeThinkAdapter.setFooterView(Utils.getFootView(activity, mRecyclerView));
        }
        // Redraws after the list handed to the adapter in initView has been changed in place.
        mWatchedInnovativeThinkAdapter.notifyDataSetChanged();
        mDialog.dismiss();
        if (mSmartRefreshLayout.isRefreshing()) {
            mSmartRefreshLayout.finishRefresh();
        }
        // Each finish call is guarded by its state check, so only the animation that belongs to
        // the running request is stopped.
        if (mSmartRefreshLayout.isLoading()) {
            mSmartRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onGetInnovativeThinkWatchedListError(String msg) {
        KLog.e(msg);
        mDialog.dismiss();
        if (mSmartRefreshLayout.isRefreshing()) {
            mSmartRefreshLayout.finishRefresh();
        }
        if (mSmartRefreshLayout.isLoading()) {
            // Undoes the increment from onLoadMore so the retry requests the same page: failing on
            // page 2 sets pageNum back to 1, and the next load-more asks for 2 again.
            pageNum--;
            mSmartRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void setBundle(Bundle arguments) {

    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_watched_list;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(View view) {
        mSmartRefreshLayout = view.findViewById(R.id.smart_refresh_layout);
        mRecyclerView = view.findViewById(R.id.recycler_view);

        mSmartRefreshLayout.setOnRefreshLoadMoreListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mDialog = new ProgressLoadingDialog(activity);

        mWatchedInnovativeThinkAdapter = new WatchedInnovativeThinkAdapter(mInnovativeThinkBeanArrayList);
        mWatchedInnovativeThinkAdapter.setEmptyView(Utils.getEmptyView(activity, mRecyclerView));
        mWatchedInnovativeThinkAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mWatchedInnovativeThinkAdapter);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        pageNum++;
        if (mPresenter != null) {
            mDialog.show();
            mPresenter.getInnovativeThinkWatchedList(pageNum);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pageNum = 1;
        if (mPresenter != null) {
            mDialog.show();
            mPresenter.getInnovativeThinkWatchedList(pageNum);
        }
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Only the course id and type 2 are passed, with no resume position; position maps
        // straight into mInnovativeThinkBeanArrayList.
        if (adapter.equals(mWatchedInnovativeThinkAdapter)) {
            Intent intent = new Intent(activity, CoursePlayDetailsActivity.class);
            intent.putExtra("id", mInnovativeThinkBeanArrayList.get(position).getCourseId());
            intent.putExtra("type", 2);
            startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Unlike the curriculum list, the first-page request goes out at once on every resume,
        // with no delay and no loading dialog.
        pageNum = 1;
        if (mPresenter != null) {
            mPresenter.getInnovativeThinkWatchedList(pageNum);
        }
    }
}
