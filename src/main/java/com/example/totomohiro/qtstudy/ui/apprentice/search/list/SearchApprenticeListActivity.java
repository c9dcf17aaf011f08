/*
 * Shows a paged, pull-to-refresh list of tasks found by title and takes its results as the view of
 * an ApprenticeListPresenter it builds in initView. initData asks for page 1. Refresh resets
 * pageNum to 1 and asks again, while load-more raises pageNum before asking. onGetTaskListSuccess
 * replaces the list on page 1 and appends to it otherwise, and onError rolls pageNum back so the
 * failed page is asked for again next time. Tapping a row opens TaskDetailsActivity with that
 * row's taskId.
 */
package com.example.totomohiro.qtstudy.ui.apprentice.search.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.totomohiro.qtstudy.R;
import com.example.totomohiro.qtstudy.adapter.apprentice.ApprenticeListAdapter;
import com.example.totomohiro.qtstudy.ui.apprentice.details.TaskDetailsActivity;
import com.example.totomohiro.qtstudy.ui.apprentice.list.ApprenticeListInteractor;
import com.example.totomohiro.qtstudy.ui.apprentice.list.ApprenticeListPresenter;
import com.example.totomohiro.qtstudy.ui.apprentice.list.ApprenticeListView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.yz.base.BaseActivity;
import com.yz.base.util.ToastUtil;
import com.yz.net.bean.DictBean;
import com.yz.net.bean.PageInfo;
import com.yz.net.bean.apprentice.TaskStudentListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Search results: the tasks whose title contains the "taskTitle" extra, any type, 15 per page.
 */
public class SearchApprenticeListActivity extends BaseActivity implements ApprenticeListView, ApprenticeListAdapter.OnSelectListener, OnRefreshLoadMoreListener {

    /**
     * Shared with the adapter, which renders this same list. It must be changed in place and then
     * notified, never reassigned.
     */
    private final List<TaskStudentListBean> apprenticeList = new ArrayList<>();
    private ApprenticeListAdapter apprenticeListAdapter;
    private ApprenticeListPresenter apprenticeListPresenter;
    private RecyclerView recyclerApprentice;
    private ImageView nullLayout;
    private SmartRefreshLayout mSmartRefreshLayout;
    private String taskTitle;
    private final int pageSize = 15;
    /**
     * The last page requested, not the last one received: onLoadMore raises it before the request
     * and onError lowers it again.
     */
    private int pageNum = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_apprentice_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Null if the extra is missing; it is then passed to the presenter as is.
        taskTitle = getIntent().getStringExtra("taskTitle");
        findViewById(R.id.iv_top_bar_left).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_top_bar_title)).setText(taskTitle);
        recyclerApprentice = findViewById(R.id.recyclerApprentice);
        nullLayout = findViewById(R.id.nullLayout);
        mSmartRefreshLayout = findViewById(R.id.smart_refresh_layout);
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(this);

        // The view is this activity, so the answers arrive in the callbacks below.
        apprenticeListPresenter = new ApprenticeListPresenter(new ApprenticeListInteractor(), this);
        apprenticeListAdapter = new ApprenticeListAdapter(this, apprenticeList);
        apprenticeListAdapter.setOnSelectListener(this);
        recyclerApprentice.setLayoutManager(new LinearLayoutManager(this));
        recyclerApprentice.setAdapter(apprenticeListAdapter);
    }

    @Override
    protected void initData() {
        // Relies on initView having already built the presenter and read taskTitle.
        apprenticeListPresenter.getTaskList(taskTitle, "", "", pageNum, pageSize);
    }

    @Override
    public void onGetTaskListSuccess(PageInfo<TaskStudentListBean> response) {
        // Both finish calls always run, so the indicator stops whether a refresh or a load-more
        // triggered the request.
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore();
        // Page 1 means a first load or a refresh, so the old rows are dropped; later pages are
        // appended. For example, after pages 1 and 2 of 15 rows each the list holds 30, and a
        // refresh then leaves only the new page 1.
        if (pageNum == 1) {
            apprenticeList.clear();
        }
        apprenticeList.addAll(response.getContent());
        apprenticeListAdapter.notifyDataSetChanged();
        // The empty image replaces the list only when no rows at all are held, including after a
        // refresh that returned none.
        recyclerApprentice.setVisibility(apprenticeList.isEmpty() ? View.GONE : View.VISIBLE);
        nullLayout.setVisibility(apprenticeList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Type lists are never requested from this screen, so both callbacks stay empty.
     */
    @Override
    public void onGetScreen1Success(List<DictBean> response) {
    }

    @Override
    public void onGetScreen2Success(List<DictBean> response) {
    }

    @Override
    public void onError(String msg) {
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore();
        // Undoes the increment from onLoadMore so the next load-more retries the same page. For
        // example, a failed request for page 3 leaves pageNum at 2, and a failed page 1 leaves it
        // at 1.
        if (pageNum > 1) {
            pageNum--;
        }
        ToastUtil.show(msg);
    }

    @Override
    public void itemListener(View v, int position) {
        Intent intent = new Intent(this, TaskDetailsActivity.class);
        // position indexes apprenticeList, which matches the adapter's rows because both use the
        // same list.
        intent.putExtra("taskId", apprenticeList.get(position).getTaskId());
        startActivity(intent);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The pre-increment asks for the page after the last one requested; onError takes it back
        // on failure.
        apprenticeListPresenter.getTaskList(taskTitle, "", "", ++pageNum, pageSize);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pageNum = 1;
        apprenticeListPresenter.getTaskList(taskTitle, "", "", pageNum, pageSize);
    }
}
