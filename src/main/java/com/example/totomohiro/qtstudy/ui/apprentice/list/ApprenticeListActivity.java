/*
 * Shows a paged list of apprentice tasks that can be filtered by a first-level type (tabs) and a
 * second-level type (a horizontal chip row). Loading runs through ApprenticeListPresenter, which
 * reports back through the ApprenticeListView callbacks. Tab changes, chip clicks, pull-to-refresh
 * and load-more all change the filter or page fields and then request a page. The success callback
 * then either replaces or extends the shared apprenticeList. pageNum decides which of the two
 * happens, so every entry point must set it before requesting.
 */
package com.example.totomohiro.qtstudy.ui.apprentice.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.totomohiro.qtstudy.R;
import com.example.totomohiro.qtstudy.adapter.apprentice.ApprenticeListAdapter;
import com.example.totomohiro.qtstudy.adapter.apprentice.ApprenticeSelectAdapter;
import com.example.totomohiro.qtstudy.ui.apprentice.details.TaskDetailsActivity;
import com.example.totomohiro.qtstudy.ui.apprentice.search.SearchApprenticeActivity;
import com.example.totomohiro.qtstudy.utils.PopupUtils;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.yz.base.BaseActivity;
import com.yz.base.dialog.ProgressLoadingDialog;
import com.yz.base.util.ToastUtil;
import com.yz.net.bean.DictBean;
import com.yz.net.bean.PageInfo;
import com.yz.net.bean.apprentice.TaskStudentListBean;

import java.util.ArrayList;
import java.util.List;

public class ApprenticeListActivity extends BaseActivity implements ApprenticeListView, ApprenticeListAdapter.OnSelectListener, TabLayout.OnTabSelectedListener, View.OnClickListener, OnRefreshLoadMoreListener {

    private ImageView nullLayout;
    /**
     * First-level filter entries, in tab order. Index 0 is a locally built entry with no key, so a
     * tab's position is also its index here.
     */
    private final List<DictBean> listScreen = new ArrayList<>();
    /**
     * Second-level types for the currently selected first-level type; this list backs
     * apprenticeSelectAdapter.
     */
    private final List<DictBean> listSelect = new ArrayList<>();
    private final List<TaskStudentListBean> apprenticeList = new ArrayList<>();
    private ApprenticeListAdapter apprenticeListAdapter;
    private RecyclerView recyclerSelect;
    private RecyclerView recyclerApprentice;
    private ApprenticeSelectAdapter apprenticeSelectAdapter;
    private ApprenticeListPresenter apprenticeListPresenter;
    /**
     * Filters passed to every getTaskList call. They stay null until a tab is selected, and the
     * first tab sets both to "".
     */
    private String taskType1;
    private String taskType2;
    private TabLayout tabLayout;
    private SmartRefreshLayout mSmartRefreshLayout;
    private ProgressLoadingDialog dialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apprentice_list;
    }

    private final String taskTitle = "";
    private final int pageSize = 15;
    /**
     * Page to request next. It is reset to 1 for new queries, raised by load-more and lowered
     * again if that load fails.
     */
    private int pageNum = 1;
    private ImageView selectBtn;

    @Override
    protected void initView(Bundle savedInstanceState) {
        findViewById(R.id.tv_cancel_search).setOnClickListener(this);
        findViewById(R.id.et_search).setOnClickListener(this);
        findViewById(R.id.searchBtn).setOnClickListener(this);
        selectBtn = findViewById(R.id.selectBtn);
        selectBtn.setOnClickListener(this);
        tabLayout = findViewById(R.id.tabLayout);
        recyclerSelect = findViewById(R.id.recyclerSelect);
        recyclerApprentice = findViewById(R.id.recyclerApprentice);
        nullLayout = findViewById(R.id.nullLayout);

        apprenticeListPresenter = new ApprenticeListPresenter(new ApprenticeListInteractor(), this);
        dialog = new ProgressLoadingDialog(this);
        apprenticeSelectAdapter = new ApprenticeSelectAdapter(this, listSelect);
        recyclerSelect.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        recyclerSelect.setAdapter(apprenticeSelectAdapter);

        apprenticeListAdapter = new ApprenticeListAdapter(this, apprenticeList);
        // Clicking a chip keeps the current first-level type, swaps in the chip's key and reloads
        // from page 1.
        apprenticeSelectAdapter.setOnSelectListener((view, position) -> {
            pageNum = 1;
            taskType2 = listSelect.get(position).getKey();
            apprenticeListPresenter.getTaskList(taskTitle, taskType1, taskType2, pageNum, pageSize);
            dialog.show();
        });


        recyclerApprentice.setLayoutManager(new LinearLayoutManager(this));
        recyclerApprentice.setAdapter(apprenticeListAdapter);
        mSmartRefreshLayout = findViewById(R.id.smart_refresh_layout);
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(this);
        apprenticeListAdapter.setOnSelectListener(this);

        // The chip row stays hidden until a tab other than the first is selected.
        recyclerSelect.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        // Both the tab definitions and an unfiltered first page are requested at start.
        apprenticeListPresenter.getScreen1();
        apprenticeListPresenter.getTaskList(taskTitle, taskType1, taskType2, pageNum, pageSize);
        dialog.show();
    }

    @Override
    public void onGetTaskListSuccess(PageInfo<TaskStudentListBean> response) {
        dialog.dismiss();
        // Both the refresh and load-more indicators are closed here, because either gesture can
        // lead to this callback.
        if (mSmartRefreshLayout.isRefreshing()) {
            mSmartRefreshLayout.finishRefresh();
        }
        if (mSmartRefreshLayout.isLoading()) {
            mSmartRefreshLayout.finishLoadMore();
        }
        // the first page replaces the list, later pages append to it
        if (pageNum == 1) {
            apprenticeList.clear();
        }
        if (response != null) {
            List<TaskStudentListBean> content = response.getContent();
            if (content != null && !content.isEmpty()) {
                apprenticeList.addAll(content);
            }
        }
        apprenticeListAdapter.notifyDataSetChanged();

        // The empty image replaces the list whenever nothing is held, including when the first
        // page comes back empty.
        if (!apprenticeList.isEmpty()) {
            recyclerApprentice.setVisibility(View.VISIBLE);
            nullLayout.setVisibility(View.GONE);
        } else {
            recyclerApprentice.setVisibility(View.GONE);
            nullLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onGetScreen1Success(List<DictBean> response) {
        // The extra entry has only a display value and no key, and it becomes tab 0.
        DictBean all = new DictBean();
        all.setValue("全部");
        listScreen.add(all);
        if (response != null && !response.isEmpty()) {
            listScreen.addAll(response);
        }
        for (DictBean data : listScreen) {
            tabLayout.addTab(tabLayout.newTab().setText(data.getValue()));
        }
        // The listener is registered only after the tabs are added, so the automatic selection of
        // the first added tab does not trigger a fetch through onTabSelected.
        tabLayout.addOnTabSelectedListener(this);
        apprenticeListPresenter.getTaskList(taskTitle, taskType1, taskType2, pageNum, pageSize);
    }

    @Override
    public void onGetScreen2Success(List<DictBean> response) {
        dialog.dismiss();
        listSelect.clear();
        if (response != null && !response.isEmpty()) {
            listSelect.addAll(response);
        }
        apprenticeSelectAdapter.notifyDataSetChanged();
        // preselect the first second-level type
        if (!listSelect.isEmpty()) {
            taskType2 = listSelect.get(0).getKey();
            // Only the select flag of the first item is set here; the chip adapter was notified
            // above.
            listSelect.get(0).setSelect(true);
        }
        // pageNum was already reset to 1 by onTabSelected, so this request replaces the list.
        apprenticeListPresenter.getTaskList(taskTitle, taskType1, taskType2, pageNum, pageSize);
    }

    @Override
    public void onError(String msg) {
        if (mSmartRefreshLayout.isRefreshing()) {
            mSmartRefreshLayout.finishRefresh();
        }
        // A failed load-more gives back the page it claimed. For example, if page 3 fails, pageNum
        // returns to 2 and the next load-more asks for page 3 again.
        if (mSmartRefreshLayout.isLoading()) {
            pageNum--;
            mSmartRefreshLayout.finishLoadMore();
        }
        dialog.dismiss();
        ToastUtil.show(msg);
        // Any error hides the list and shows the empty image, even when rows are already loaded.
        recyclerApprentice.setVisibility(View.GONE);
        nullLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void itemListener(View v, int position) {
        Intent intent = new Intent(this, TaskDetailsActivity.class);
        // The position is an index into apprenticeList, so it is valid only while the adapter
        // shows that same list.
        intent.putExtra("taskId", apprenticeList.get(position).getTaskId());
        startActivity(intent);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        pageNum = 1;
        if (position != 0) {
            recyclerSelect.setVisibility(View.VISIBLE);
            for (int i = 0; i < listScreen.size(); i++) {
                // The select flags mark the current first-level entry. listScreen is also handed
                // to the popup opened from selectBtn.
                listScreen.get(i).setSelect(i == position);
            }
            taskType1 = listScreen.get(position).getKey();
            // The old second-level filter is dropped, so it cannot be combined with the new
            // first-level type.
            taskType2 = "";

            // The task list is not fetched here. It is fetched in onGetScreen2Success once the
            // second-level types arrive, using the first of them if there are any.
            apprenticeListPresenter.getScreen2(taskType1);
        } else {
            // the "all" tab clears both filters
            taskType1 = "";
            taskType2 = "";
            recyclerSelect.setVisibility(View.GONE);
            apprenticeListPresenter.getTaskList(taskTitle, taskType1, taskType2, pageNum, pageSize);
        }
        dialog.show();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel_search) {
            finish();
        } else if (id == R.id.searchBtn || id == R.id.et_search) {
            startActivity(SearchApprenticeActivity.class);
        } else if (id == R.id.selectBtn) {
            // The popup receives the tab layout and the same listScreen that backs the tabs.
            PopupUtils.apprenticeSelect(this, tabLayout, listScreen, selectBtn);
        }
    }

    @Override
    public void onLoadMore(@androidx.annotation.NonNull RefreshLayout refreshLayout) {
        // The page is raised before the request. onError lowers it again if the request fails.
        pageNum++;
        apprenticeListPresenter.getTaskList(taskTitle, taskType1, taskType2, pageNum, pageSize);
        dialog.show();
    }

    @Override
    public void onRefresh(@androidx.annotation.NonNull RefreshLayout refreshLayout) {
        // Starting again from page 1 makes the success callback clear the list before it adds the
        // results.
        pageNum = 1;
        apprenticeListPresenter.getTaskList(taskTitle, taskType1, taskType2, pageNum, pageSize);
        dialog.show();
    }
}
