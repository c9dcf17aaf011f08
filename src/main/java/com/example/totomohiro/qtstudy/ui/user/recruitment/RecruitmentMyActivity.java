/*
 * Lists the recruitments aimed at the user in pages of 15 through
 * RecruitmentPresenter.getRecruitmentMy. The presenter is built in initView, and initData then
 * asks for page 1. pageNum rises on load-more and goes back to 1 on refresh. Success clears the
 * list on page 1 and appends other pages, while an error undoes a failed load-more step. Both
 * paths end the refresh-layout animation and dismiss the loading dialog.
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

public class RecruitmentMyActivity extends BaseActivity implements RecruitmentView, OnRefreshLoadMoreListener {


    private RecruimentPostListAdapter positionAdapter;
    /**
     * Passed to the adapter by reference; changes are made in place and followed by
     * notifyDataSetChanged.
     */
    private final List<MyRecruitmentListBean> postList = new ArrayList<>();
    private final int pageSize = 15;
    private int pageNum = 1;
    private SmartRefreshLayout mSmartRefreshLayout;
    private RecruitmentPresenter recruitmentPresenter;
    private ProgressLoadingDialog dialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recruitment_my;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Created first in initView, before the presenter and list, so it exists before initData
        // shows it.
        dialog = new ProgressLoadingDialog(this);

        ImageView close = findViewById(R.id.iv_top_bar_left);
        close.setImageResource(R.mipmap.guanbi_black);
        close.setOnClickListener(v -> finish());

        TextView title = findViewById(R.id.tv_top_bar_title);
        title.setText("招聘我的");

        // Built in initView, unlike the sibling list screen, so the presenter exists before
        // initData sends the first request.
        recruitmentPresenter = new RecruitmentPresenter(new RecruitmentInteractor(), this);

        positionAdapter = new RecruimentPostListAdapter(this, postList);
        RecyclerView recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(positionAdapter);

        mSmartRefreshLayout = findViewById(R.id.smart_refresh_layout);
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    protected void initData() {
        recruitmentPresenter.getRecruitmentMy(pageNum, pageSize);
        dialog.show();
    }

    @Override
    public void onGetRecruitmentMySuccess(PageInfo<MyRecruitmentListBean> data) {

        if (mSmartRefreshLayout.isRefreshing()) {
            mSmartRefreshLayout.finishRefresh();
        }
        if (mSmartRefreshLayout.isLoading()) {
            mSmartRefreshLayout.finishLoadMore();
        }

        dialog.dismiss();


        // A pageNum of 1 comes from the first load or a refresh, so the list is replaced; for
        // higher pages the new rows are added after the existing ones.
        if (pageNum == 1) {
            postList.clear();
        }

        postList.addAll(data.getContent());

        positionAdapter.notifyDataSetChanged();

    }

    @Override
    public void onGetMyRecruitmentSuccess(PageInfo<MyRecruitmentListBean> data) {

    }

    @Override
    public void onError(String msg) {
        if (mSmartRefreshLayout.isRefreshing()) {
            mSmartRefreshLayout.finishRefresh();
        }
        // Only a failed load-more is rolled back: if page 2 fails, pageNum returns to 1, and the
        // next pull asks for page 2 again.
        if (mSmartRefreshLayout.isLoading()) {
            pageNum--;
            mSmartRefreshLayout.finishLoadMore();
        }

        dialog.dismiss();

        ToastUtil.show(msg);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Increments before sending, so the request after page 1 asks for page 2.
        recruitmentPresenter.getRecruitmentMy(++pageNum, pageSize);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resets the page count so the success callback clears the list before adding the fresh
        // first page.
        pageNum = 1;
        recruitmentPresenter.getRecruitmentMy(pageNum, pageSize);
    }
}
