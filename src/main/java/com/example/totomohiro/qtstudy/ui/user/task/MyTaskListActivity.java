package com.example.totomohiro.qtstudy.ui.user.task;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.totomohiro.qtstudy.R;
import com.example.totomohiro.qtstudy.adapter.apprentice.ApprenticeListAdapter;
import com.example.totomohiro.qtstudy.ui.apprentice.details.TaskDetailsActivity;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.yz.base.BaseActivity;
import com.yz.base.dialog.ProgressLoadingDialog;
import com.yz.base.util.ToastUtil;
import com.yz.net.bean.PageInfo;
import com.yz.net.bean.apprentice.TaskStudentListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the user's projects in a paged, pull-to-refresh list split over three tabs, with each tab
 * mapped to a taskStatus value that is sent to the presenter. pageNum, pageSize and taskStatus are
 * shared request state: a tab change and a refresh reset to page 1, load-more increments before
 * requesting, and a failed load-more rolls the page back. The success callback replaces the list
 * on page 1 or appends otherwise, then toggles between the list and an empty-state image. Tapping
 * an item opens TaskDetailsActivity for that task's id.
 */
public class MyTaskListActivity extends BaseActivity implements MyTaskListView, TabLayout.OnTabSelectedListener, ApprenticeListAdapter.OnSelectListener, OnRefreshLoadMoreListener {

    /**
     * Same list object the adapter reads, so it is changed in place and followed by
     * notifyDataSetChanged.
     */
    private final List<TaskStudentListBean> taskList = new ArrayList<>();
    private RecyclerView recyclerTask;
    private ImageView nullLayout;
    private SmartRefreshLayout mSmartRefreshLayout;

    private MyTaskListPresenter myTaskListPresenter;
    private ApprenticeListAdapter apprenticeListAdapter;

    /**
     * Fixed page size sent with every request.
     */
    private final int pageSize = 15;
    /**
     * Pages are 1-based; the value 1 means the list is replaced rather than appended on success.
     */
    private int pageNum = 1;
    /**
     * Starts at 1 to match the first tab, which is selected by default.
     */
    private int taskStatus = 1;

    private ProgressLoadingDialog dialog;

    @Override
    protected void initView(Bundle savedInstanceState) {
        findViewById(R.id.iv_top_bar_left).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_top_bar_title)).setText("参与项目");

        TabLayout tabLayout = findViewById(R.id.tabLayout);
        recyclerTask = findViewById(R.id.recyclerTask);
        nullLayout = findViewById(R.id.nullLayout);

        // Shown after each request and dismissed in both the success and the error callback.
        dialog = new ProgressLoadingDialog(this);


        // Tab order fixes the mapping in onTabSelected: position 0 gives status 1, position 1
        // gives 2, and any other position gives 3.
        tabLayout.addTab(tabLayout.newTab().setText("投标中"));
        tabLayout.addTab(tabLayout.newTab().setText("已开标"));
        tabLayout.addTab(tabLayout.newTab().setText("已完成"));
        apprenticeListAdapter = new ApprenticeListAdapter(this, taskList);
        recyclerTask.setLayoutManager(new LinearLayoutManager(this));
        recyclerTask.setAdapter(apprenticeListAdapter);
        apprenticeListAdapter.setOnSelectListener(this);

        mSmartRefreshLayout = findViewById(R.id.smart_refresh_layout);
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(this);

        // The listener is registered after the tabs are added, so the automatic selection of the
        // first tab during addTab fires no request; the first load comes from initData instead.
        tabLayout.addOnTabSelectedListener(this);

    }

    @Override
    protected void initData() {
        // The presenter is created here, and the first request asks for page 1 of status 1.
        myTaskListPresenter = new MyTaskListPresenter(new MyTaskListInteractor(), this);
        myTaskListPresenter.getTaskList(pageNum, pageSize, taskStatus);
        dialog.show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_task_list;
    }



    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        pageNum = 1;
        // For example, choosing the third tab ("已完成", position 2) falls to default and requests
        // status 3.
        switch (tab.getPosition()) {
            case 0:
                taskStatus = 1;
                break;
            case 1:
                taskStatus = 2;
                break;
            default:
                taskStatus = 3;
                break;
        }
        myTaskListPresenter.getTaskList(pageNum, pageSize, taskStatus);
        dialog.show();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onGetTaskListSuccess(PageInfo<TaskStudentListBean> pageInfo) {
        // Whichever indicator is active, refresh or load-more, is stopped so the layout can accept
        // the next gesture.
        dialog.dismiss();
        if (mSmartRefreshLayout.isRefreshing()) {
            mSmartRefreshLayout.finishRefresh();
        }
        if (mSmartRefreshLayout.isLoading()) {
            mSmartRefreshLayout.finishLoadMore();
        }
        // On page 1 the old items are dropped; on later pages items are appended. After two
        // successful load-mores the list can hold up to 45 items.
        if (pageNum == 1) {
            taskList.clear();
        }
        taskList.addAll(pageInfo.getContent());
        apprenticeListAdapter.notifyDataSetChanged();

        // An empty result on page 1 hides the list and shows the placeholder image.
        if (!taskList.isEmpty()) {
            recyclerTask.setVisibility(View.VISIBLE);
            nullLayout.setVisibility(View.GONE);
        } else {
            recyclerTask.setVisibility(View.GONE);
            nullLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError(String error) {
        dialog.dismiss();
        if (mSmartRefreshLayout.isRefreshing()) {
            mSmartRefreshLayout.finishRefresh();
        }
        if (mSmartRefreshLayout.isLoading()) {
            // Undoes the pre-increment from onLoadMore. If loading page 3 fails, pageNum returns
            // to 2, so the next load-more asks for 3 again.
            pageNum--;
            mSmartRefreshLayout.finishLoadMore();
        }
        ToastUtil.show(error);
    }

    @Override
    public void itemListener(View view, int position) {
        Intent intent = new Intent(this, TaskDetailsActivity.class);
        // The position indexes taskList, which is the same list the adapter displays.
        intent.putExtra("taskId", taskList.get(position).getTaskId());
        startActivity(intent);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The pre-increment means the request uses the new page number.
        myTaskListPresenter.getTaskList(++pageNum, pageSize, taskStatus);
        dialog.show();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resetting to page 1 makes the success callback clear the list instead of appending.
        pageNum = 1;
        myTaskListPresenter.getTaskList(pageNum, pageSize, taskStatus);
        dialog.show();
    }
}
