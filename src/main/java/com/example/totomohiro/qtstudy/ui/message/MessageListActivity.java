/*
 * Shows a paged list of messages with pull-to-refresh and load-more, all loaded through the
 * presenter. onResume requests page 1 each time the activity comes to the front, which also
 * refreshes read states after returning from a message. onLoadMore advances pageNum, and the
 * success callback clears the list on page 1 and then appends. Tapping a message asks the
 * presenter to mark it read and opens either the module work handler or MessageDetailsActivity.
 * onReadMessageSuccess then replaces that item in place, matched by msgId.
 */
package com.example.totomohiro.qtstudy.ui.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.totomohiro.qtstudy.R;
import com.example.totomohiro.qtstudy.adapter.message.MessageAdapter;
import com.example.totomohiro.qtstudy.utils.Utils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.yz.base.mvp.BaseMVPActivity;
import com.yz.base.util.KLog;
import com.yz.net.bean.PageInfo;
import com.yz.net.bean.msg.MsgBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表
 */

public class MessageListActivity extends BaseMVPActivity<MessageContract.View,MessagePresenter> implements MessageContract.View, OnRefreshLoadMoreListener, OnItemClickListener {
    private SmartRefreshLayout mSmartRefreshLayout;
    private final List<MsgBean> mMsgBeanList = new ArrayList<>();
    private MessageAdapter mMessageAdapter;
    /**
     * The current page is 1-based; the page size is decided by the presenter.
     */
    private int pageNum = 1;

    @Override
    protected void initView(Bundle savedInstanceState) {
        findViewById(R.id.iv_top_bar_left).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_top_bar_title)).setText(R.string.message);
        mSmartRefreshLayout = findViewById(R.id.smart_refresh_layout);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mMessageAdapter = new MessageAdapter(mMsgBeanList);
        mMessageAdapter.setEmptyView(Utils.getEmptyView(this, recyclerView));
        mMessageAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(mMessageAdapter);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting here means that coming back from a detail screen reloads from the first page.
        pageNum = 1;
        if (mPresenter != null) {
            mPresenter.getMessageList(pageNum);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_list;
    }

    @Override
    protected void getBundle(Intent bundle) {
    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Incremented before the request; onGetMessageListError decrements it if the load-more
        // fails, so the same page is requested again next time.
        pageNum++;
        if (mPresenter != null) {
            mPresenter.getMessageList(pageNum);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageNum = 1;
        if (mPresenter != null) {
            mPresenter.getMessageList(pageNum);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        MsgBean msgBean = mMsgBeanList.get(position);
        if (mPresenter != null) {
            // The read request is sent before navigation, and its result updates the row through
            // onReadMessageSuccess.
            mPresenter.readMessage(msgBean.getMsgId());
        }
        // Messages of type 2 are handed to Utils.dealModuleWorkMsg; every other type opens the
        // notice detail screen.
        if (msgBean.getMsgType() == 2) {
            Utils.dealModuleWorkMsg(this, msgBean);
        } else {
            // The keys are paired with the values array by position, so both must keep the same
            // order; they match the extras that MessageDetailsActivity reads.
            String[] keys = {"title", "time", "content", "files"};
            startActivity(MessageDetailsActivity.class, keys, new String[]{msgBean.getTitle(), msgBean.getCreateTime(), msgBean.getContent(), msgBean.getFiles()});
        }
    }

    @Override
    public void onGetMessageListSuccess(PageInfo<MsgBean> pageInfo) {
        if (mSmartRefreshLayout.isRefreshing()) {
            mSmartRefreshLayout.finishRefresh();
        }
        if (mSmartRefreshLayout.isLoading()) {
            mSmartRefreshLayout.finishLoadMore();
        }
        // Only a first page replaces the list; later pages are appended.
        if (pageNum == 1) {
            mMsgBeanList.clear();
        }
        List<MsgBean> content = pageInfo.getContent();
        if (content != null && !content.isEmpty()) {
            mMsgBeanList.addAll(content);
        }
        // Notifies even when the page is empty, so the empty view can show.
        mMessageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetMessageListError(String msg) {
        KLog.e(msg);
        if (mSmartRefreshLayout.isRefreshing()) {
            mSmartRefreshLayout.finishRefresh();
        }
        if (mSmartRefreshLayout.isLoading()) {
            // The page is rolled back only when a load-more failed; a failed refresh keeps pageNum
            // at 1.
            pageNum--;
            mSmartRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onReadMessageSuccess(MsgBean msgBean) {
        // A linear search replaces the first item whose msgId matches, refreshes only that row and
        // stops. If nothing matches, the list is left unchanged.
        int size = mMsgBeanList.size();
        for (int i = 0; i < size; i++) {
            try {
                if (mMsgBeanList.get(i).getMsgId() == msgBean.getMsgId()) {
                    mMsgBeanList.set(i, msgBean);
                    mMessageAdapter.notifyItemChanged(i);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
