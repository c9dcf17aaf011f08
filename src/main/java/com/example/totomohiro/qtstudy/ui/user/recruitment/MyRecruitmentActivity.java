/*
 * Lists the user's own applications in pages of 15 through RecruitmentPresenter.getMyRecruitment.
 * pageNum is shared state: initData asks for page 1, load-more raises it before asking, and
 * refresh resets it to 1. The success callback replaces the list when pageNum is 1 and appends
 * otherwise, then redraws the adapter. The error callback rolls pageNum back after a failed
 * load-more, so the same page is asked for again on the next try.
 */
package com.example.totomohiro.qtstudy.ui.user.recruitment;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.totomohiro.qtstudy.R;
import com.example.totomohiro.qtstudy.adapter.recruitment.RecruimentPostListAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.yz.base.BaseActivity;
import com.yz.base.dialog.ProgressLoadingDialog;
import com.yz.base.util.ToastUtil;
import com.yz.net.bean.PageInfo;
import com.yz.net.bean.recruiment.MyRecruitmentListBean;

import java.util.ArrayList;
import java.util.List;

public class MyRecruitmentActivity extends BaseActivity implements RecruitmentView, OnRefreshLoadMoreListener {

    private RecyclerView recycler;
    private RecruimentPostListAdapter positionAdapter;
    /**
     * The adapter holds this same list object, so it is only cleared and refilled in place,
     * followed by notifyDataSetChanged.
     */
    private final List<MyRecruitmentListBean> postList = new ArrayList<>();
    private final int pageSize = 15;
    /**
     * Page number of the latest request, starting at 1; it is changed before each request is sent.
     */
    private int pageNum = 1;
    private SmartRefreshLayout mSmartRefreshLayout;
    private RecruitmentPresenter recruitmentPresenter;
    private ProgressLoadingDialog dialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_recruitment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        ImageView close = findViewById(R.id.iv_top_bar_left);
        close.setImageResource(R.mipmap.guanbi_black);
        close.setOnClickListener(v -> finish());

        TextView title = findViewById(R.id.tv_top_bar_title);
        title.setText("我应聘的");

        positionAdapter = new RecruimentPostListAdapter(this, postList);
        recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(positionAdapter);

        mSmartRefreshLayout = findViewById(R.id.smart_refresh_layout);
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(this);

        dialog = new ProgressLoadingDialog(this);
    }

    @Override
    protected void initData() {
        recruitmentPresenter = new RecruitmentPresenter(new RecruitmentInteractor(), this);
        recruitmentPresenter.getMyRecruitment(pageNum, pageSize);
        // The dialog is shown only for the first load, but every callback dismisses it, which has
        // no visible effect during later pulls.
        dialog.show();
    }

    @Override
    public void onGetRecruitmentMySuccess(PageInfo<MyRecruitmentListBean> data) {

    }

    @Override
    public void onGetMyRecruitmentSuccess(PageInfo<MyRecruitmentListBean> data) {
        if (mSmartRefreshLayout.isRefreshing()) {
            mSmartRefreshLayout.finishRefresh();
        }
        if (mSmartRefreshLayout.isLoading()) {
            mSmartRefreshLayout.finishLoadMore();
        }

        dialog.dismiss();


        // Page 1 means a first load or a refresh, so old rows are dropped; e.g. after two pages of
        // 15 rows, a refresh leaves only the new 15.
        if (pageNum == 1) {
            postList.clear();
        }

        postList.addAll(data.getContent());

        positionAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError(String msg) {
        if (mSmartRefreshLayout.isRefreshing()) {
            mSmartRefreshLayout.finishRefresh();
        }
        // Undoes the increment made in onLoadMore: if loading page 3 fails, pageNum returns to 2
        // and the next pull asks for page 3 again. A failed refresh leaves pageNum at 1.
        if (mSmartRefreshLayout.isLoading()) {
            pageNum--;
            mSmartRefreshLayout.finishLoadMore();
        }

        dialog.dismiss();

        ToastUtil.show(msg);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Pre-increment, so page 2 is asked for after the first page loads.
        recruitmentPresenter.getMyRecruitment(++pageNum, pageSize);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageNum = 1;
        recruitmentPresenter.getMyRecruitment(pageNum, pageSize);
    }
}
