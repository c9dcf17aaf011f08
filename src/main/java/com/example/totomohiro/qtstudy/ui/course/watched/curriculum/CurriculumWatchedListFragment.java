/*
 * Shows the user's watched curriculum videos as a paged list with pull-to-refresh and load-more.
 * Refresh, load-more and onResume set pageNum and ask the presenter for that page. The presenter
 * answers through the success or error callback, which merges or rolls back the page, dismisses
 * the loading dialog and stops whichever refresh or load-more animation is running. Tapping a row
 * opens the play-details screen for that video.
 */
package com.example.totomohiro.qtstudy.ui.course.watched.curriculum;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.totomohiro.qtstudy.R;
import com.example.totomohiro.qtstudy.adapter.watched.WatchedCurriculumAdapter;
import com.example.totomohiro.qtstudy.ui.course.details.CoursePlayDetailsActivity;
import com.example.totomohiro.qtstudy.utils.Utils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.yz.base.dialog.ProgressLoadingDialog;
import com.yz.base.mvp.BaseMVPFragment;
import com.yz.base.util.KLog;
import com.yz.net.bean.PageInfo;
import com.yz.net.bean.curriculum.CurriculumVideo;

import java.util.ArrayList;
import java.util.List;

public class CurriculumWatchedListFragment extends BaseMVPFragment<CurriculumWatchedListContract.View, CurriculumWatchedListPresenter>
        implements CurriculumWatchedListContract.View, OnRefreshLoadMoreListener, OnItemClickListener {
    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRecyclerView;
    private WatchedCurriculumAdapter mWatchedCurriculumAdapter;
    private ProgressLoadingDialog mDialog;

    private final List<CurriculumVideo> mCurriculumVideoArrayList = new ArrayList<>();
    /**
     * Main-thread handler used only to delay the reload started in onResume.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * 1-based number of the page last requested; both callbacks read it to decide whether to
     * replace or append rows.
     */
    private int pageNum = 1;

    @Override
    public void onGetCurriculumWatchedListSuccess(PageInfo<CurriculumVideo> pageInfo) {
        // Page 1 replaces the list: old rows and any footer are dropped, so a refresh after
        // reaching the end shows fresh rows without the stale footer.
        if (pageNum == 1) {
            mCurriculumVideoArrayList.clear();
            mWatchedCurriculumAdapter.removeAllFooterView();
        }
        List<CurriculumVideo> videos = pageInfo.getContent();
        if (videos != null && !videos.isEmpty()) {
            for (CurriculumVideo video : videos) {
                // Rows whose curriculum id, video id or view time is 0 are skipped, so a page of
                // 10 with 3 such rows appends 7.
                if (video.getCurriculumId() != 0 && video.getCurriculumVideoId() != 0 && video.getViewTime() != 0) {
                    mCurriculumVideoArrayList.add(video);
                }
            }
        } else {
            // A null or empty page adds the footer from Utils and leaves the loaded rows in place;
            // pageNum is not rolled back, so a further load-more asks for the following page
            // number.
            mWatchedCurriculumAdapter.setFooterView(Utils.getFootView(activity, mRecyclerView));
        }
        mWatchedCurriculumAdapter.notifyDataSetChanged();
        mDialog.dismiss();
        if (mSmartRefreshLayout.isRefreshing()) {
            mSmartRefreshLayout.finishRefresh();
        }
        if (mSmartRefreshLayout.isLoading()) {
            mSmartRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onGetCurriculumWatchedListError(String msg) {
        KLog.e(msg);
        mDialog.dismiss();
        if (mSmartRefreshLayout.isRefreshing()) {
            mSmartRefreshLayout.finishRefresh();
        }
        if (mSmartRefreshLayout.isLoading()) {
            // Rolls back the load-more increment so the retry asks for the same page: a failed
            // request for page 3 leaves pageNum at 2, and the next load-more asks for 3 again. A
            // failed refresh leaves pageNum at 1.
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

        mWatchedCurriculumAdapter = new WatchedCurriculumAdapter(mCurriculumVideoArrayList);
        mWatchedCurriculumAdapter.setEmptyView(Utils.getEmptyView(activity, mRecyclerView));
        mWatchedCurriculumAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mWatchedCurriculumAdapter);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        pageNum++;
        if (mPresenter != null) {
            mDialog.show();
            mPresenter.getCurriculumWatchedList(pageNum);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pageNum = 1;
        if (mPresenter != null) {
            mDialog.show();
            mPresenter.getCurriculumWatchedList(pageNum);
        }
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // position indexes mCurriculumVideoArrayList directly; the extras pass the course id, the
        // video to resume at and type 3 to the details screen.
        if (adapter.equals(mWatchedCurriculumAdapter)) {
            Intent intent = new Intent(activity, CoursePlayDetailsActivity.class);
            CurriculumVideo video = mCurriculumVideoArrayList.get(position);
            intent.putExtra("id", video.getCurriculumId());
            intent.putExtra("lastPlayId", video.getCurriculumVideoId());
            intent.putExtra("type", 3);
            startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the first page each time the fragment resumes, including after returning from
        // the details screen. The request runs 300 ms later and checks mPresenter at that moment,
        // and no loading dialog is shown for it.
        pageNum = 1;
        mHandler.postDelayed(() -> {
            if (mPresenter != null) {
                mPresenter.getCurriculumWatchedList(pageNum);
            }
        }, 300);
    }
}
