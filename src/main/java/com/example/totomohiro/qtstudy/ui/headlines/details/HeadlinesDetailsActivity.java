/*
 * Shows one headline's audio detail page: it fills the title, HTML body, date, listen counts and
 * file size from a TopNewsBean, prepares the audio player with a resume position, and previews a
 * few comments. The bean arrives either as JSON in the launching intent's "bean" extra or from the
 * presenter's getInfo, and both paths end in onGetInfoSuccess, which then requests the comment
 * preview and calls setUp on the player. The presenter answers through the contract view methods,
 * and a successful insert or delete triggers another selectComment so the list and badge are
 * rebuilt. The playback position is sent to the presenter in onStop, and an EventBus event can
 * replace the resume position.
 */
package com.example.totomohiro.qtstudy.ui.headlines.details;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.jzvd.JZMediaExo;
import cn.jzvd.JZMediaInterface;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStdMp3_3;

import com.example.totomohiro.qtstudy.R;
import com.example.totomohiro.qtstudy.adapter.topnew.TopNewsCommentListAdapter;
import com.example.totomohiro.qtstudy.ui.login.LoginActivity;
import com.example.totomohiro.qtstudy.utils.PopupUtils;
import com.yz.base.dialog.ProgressLoadingDialog;
import com.yz.base.mvp.BaseMVPActivity;
import com.yz.base.util.BaseUtil;
import com.yz.base.util.DateTimeUtils;
import com.yz.base.util.GsonUtil;
import com.yz.base.util.KLog;
import com.yz.base.util.SpUtil;
import com.yz.base.util.ToastUtil;
import com.yz.net.bean.PageInfo;
import com.yz.net.bean.event.EventBean;
import com.yz.net.bean.event.EventType;
import com.yz.net.bean.share.ShareComment;
import com.yz.net.bean.topnew.TopNewsBean;
import com.yz.net.util.DownloadUtil;
import com.yz.widget.NoScrollWebView;
import com.yz.widget.expand.ExpandRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HeadlinesDetailsActivity extends BaseMVPActivity<HeadlinesDetailsContract.View, HeadlinesDetailsPresenter> implements HeadlinesDetailsContract.View,
        TopNewsCommentListAdapter.OnSelectListener, JzvdStdMp3_3.OnVideoListener, View.OnClickListener {
    /**
     * Headline id from the "topNewsId" extra, 0 when absent; it goes into every presenter call and
     * is passed on to the full comment screen.
     */
    private long topNewsId;
    /**
     * Total comment count from the server, kept so deleteItem can lower the badge locally before
     * any refetch.
     */
    private int mCommentCount;
    private final List<ShareComment> commentList = new ArrayList<>();
    /**
     * Full audio address built in onGetInfoSuccess; it stays null if the bean was null, and then
     * setUp and the download button both receive null.
     */
    private String mp3Url;
    private JzvdStdMp3_3 videoplayer;
    private TopNewsCommentListAdapter topNewsCommentListAdapter;
    private TextView topNewsTitleText, mTimeText, mNumberText, mStatusText;
    private TextView mTvCommentNum;
    private TextView mTvFileSize;
    private ProgressLoadingDialog dialog;
    private NoScrollWebView topNewsContentText;
    /**
     * The preview always asks for page 1 with 3 items; paging through all comments is left to
     * HeadlinesDetailsCommentActivity.
     */
    private final int pageNum = 1;
    private final int pageSize = 3;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_headlines_details;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        // The guard avoids a second register for the same subscriber, which EventBus rejects by
        // throwing.
        if (!EventBus.getDefault().isRegistered(this)){
            //加载EventBus
            EventBus.getDefault().register(this);
        }
        findViewById(R.id.iv_top_bar_left).setOnClickListener(this);
        findViewById(R.id.downloadBtn).setOnClickListener(this);
        findViewById(R.id.commentLayout).setOnClickListener(this);
        findViewById(R.id.tv_comment_headline).setOnClickListener(this);
        videoplayer = findViewById(R.id.videoplayer);
        topNewsTitleText = findViewById(R.id.topNewsTitleText);
        topNewsContentText = findViewById(R.id.topNewsContentText);
        mTimeText = findViewById(R.id.timeText);
        mNumberText = findViewById(R.id.numberText);
        mStatusText = findViewById(R.id.statusText);
        mTvCommentNum = findViewById(R.id.tv_comment_num);
        mTvFileSize = findViewById(R.id.tv_file_size);
        ExpandRecyclerView commentListView = findViewById(R.id.recycler);
        dialog = new ProgressLoadingDialog(this);
        // With nested scrolling off, the list moves with the surrounding page rather than
        // scrolling on its own.
        commentListView.setNestedScrollingEnabled(false);
        topNewsCommentListAdapter = new TopNewsCommentListAdapter(commentList, this);
        commentListView.setLayoutManager(new LinearLayoutManager(this));
        commentListView.setAdapter(topNewsCommentListAdapter);
        topNewsCommentListAdapter.setOnSelectListener(this);
        //监听播放器播放的状态
        videoplayer.setOnVideoListener(this);
        mTvCommentNum.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Users who are not signed in go to login and this screen closes; the return skips the
        // loading and the permission request.
        if (!SpUtil.isSign()) {
            startActivity(LoginActivity.class);
            finish();
            return;
        }
        Intent intent = getIntent();
        topNewsId = intent.getLongExtra("topNewsId", 0);
        String json = intent.getStringExtra("bean");
        // A bean passed in the intent skips the network request; otherwise getInfo fetches it and
        // the presenter calls onGetInfoSuccess.
        if (!TextUtils.isEmpty(json)) {
            TopNewsBean bean = GsonUtil.toBean(json, TopNewsBean.class);
            onGetInfoSuccess(bean);
        } else if (mPresenter != null) {
            //新闻详情请求
            mPresenter.getInfo(topNewsId);
        }
        // Only WRITE is checked, yet READ and WRITE are both requested, with request code 1.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }

    }

    @Override
    protected void getBundle(Intent extras) {

    }


    @Override
    protected void onStop() {
        super.onStop();
        // 保存当前播放时间到被保存服务器
        long time = videoplayer.getCurrentPositionWhenPlaying() / 1000;
        KLog.e("onInsertRecordSuccess", "当前播放时间" + time);
        if (mPresenter != null) {
            // This runs on every stop, including when the comment screen opens over this one, so
            // the server gets the latest position each time.
            mPresenter.insertRecord(topNewsId, time);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoplayer != null) {
            // Releasing the media interface frees the JZMediaExo backend set up in
            // onGetInfoSuccess.
            JZMediaInterface mediaInterface = videoplayer.mediaInterface;
            if (mediaInterface != null) {
                mediaInterface.release();
            }
        }
    }

    /**
     * Player callbacks that this screen leaves empty; among the player callbacks, only startVideo
     * and onStateError do anything.
     */
    @Override
    public void onAutoCompletion() {

    }

    @Override
    public void onStartTrackingTouch() {

    }

    @Override
    public void onStopTrackingTouch(long time) {

    }

    @Override
    public void onStatePause() {

    }

    @Override
    public void onStatePlaying() {

    }

    @Override
    public void onStateAutoComplete() {

    }

    @Override
    public void onSelectSpeed(int position) {

    }

    @Override
    public void onGetInfoSuccess(TopNewsBean bean) {
        if (bean != null) {
            // The bean holds a relative path, which is appended to a fixed base address.
            mp3Url = "http://files.example/" + bean.getMp3Url();
            topNewsTitleText.setText(bean.getOrderNum() + " | " + bean.getTopNewsTitle());
            BaseUtil.loadDataWithBaseURL(topNewsContentText, bean.getTopNewsContent());
            mTimeText.setText(DateTimeUtils.timeFormat("yyyy年MM月dd日", bean.getCreateTime()));
            mNumberText.setText(bean.getViews() + "人听过");
            // 设置已听
            String viewsRecord = bean.getViewsRecord();
            if (!TextUtils.isEmpty(viewsRecord)) {
                mStatusText.setText("已听" + viewsRecord);
            }
            // 设置文件总大小
            mTvFileSize.setText(bean.getTotalSize() + "MB");
            // 设置续播位置
            videoplayer.seekToInAdvance = bean.getViewTime() * 1000L;

        }
        // This runs even when bean is null, so the comment preview still loads.
        if (mPresenter != null) {
            //拉取留言列表
            mPresenter.selectComment(topNewsId, pageNum, pageSize);
        }
        // setUp comes last so that mp3Url and seekToInAdvance are already set when the player is
        // prepared.
        videoplayer.setUp(mp3Url, "", Jzvd.SCREEN_NORMAL, JZMediaExo.class);
    }

    @Override
    public void onSelectCommentSuccess(PageInfo<ShareComment> bean) {
        dialog.dismiss();
        // The list is replaced, not appended, since the preview always reloads page 1.
        commentList.clear();
        List<ShareComment> comments = bean.getContent();
        if (comments != null && !comments.isEmpty()) {
            commentList.addAll(comments);
        }
        topNewsCommentListAdapter.notifyDataSetChanged();
        // The badge shows the number of comments, with null counted as 0 and values above 99
        // shown as "99+".
        Integer totalElements = bean.getTotalElements();
        // For example, a total of 150 shows "99+", 7 shows "7", and 0 or null hides the badge.
        mCommentCount = totalElements == null ? 0 : totalElements;
        if (mCommentCount == 0) {
            mTvCommentNum.setVisibility(View.GONE);
        } else {
            mTvCommentNum.setVisibility(View.VISIBLE);
            mTvCommentNum.setText(mCommentCount > 99 ? "99+" : (mCommentCount + ""));
        }
    }

    @Override
    public void onInsertCommentSuccess(String bean) {
        // The dialog is closed and then shown again, so it stays up until onSelectCommentSuccess
        // or onError closes it.
        dialog.dismiss();
        if (mPresenter != null) {
            mPresenter.selectComment(topNewsId, pageNum, pageSize);
        }
        dialog.show();
    }

    @Override
    public void onDeleteCommentSuccess(String bean) {
        dialog.dismiss();
        // Refetches the preview once the comment is gone, so another comment fills the removed
        // slot.
        if (mPresenter != null) {
            mPresenter.selectComment(topNewsId, pageNum, pageSize);
        }
    }

    @Override
    public void onError(String error) {
        ToastUtil.show(error);
        dialog.dismiss();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume makes the preview reflect comments added or deleted in
        // HeadlinesDetailsCommentActivity after returning from it.
        if (mPresenter != null) {
            //拉取留言列表
            mPresenter.selectComment(topNewsId, pageNum, pageSize);
        }
    }

    @Override
    public void deleteItem(View view, int position) {
        // The id is read before the local removal below; the item and badge change at once,
        // without waiting for onDeleteCommentSuccess.
        if (mPresenter != null) {
            //删除留言
            mPresenter.deleteComment(commentList.get(position).getId());
        }
        dialog.setTitle("正在删除..");
        dialog.show();
        commentList.remove(position);
        // The guard keeps the count at 0 or above; 100 becomes 99, and the badge switches from
        // "99+" to "99".
        if (mCommentCount > 0) {
            mCommentCount--;
        }
        if (mCommentCount == 0) {
            mTvCommentNum.setVisibility(View.GONE);
        } else {
            mTvCommentNum.setVisibility(View.VISIBLE);
            mTvCommentNum.setText(mCommentCount > 99 ? "99+" : (mCommentCount + ""));
        }

        topNewsCommentListAdapter.notifyDataSetChanged();
    }

    @Override
    public void startVideo() {
        KLog.d("videoplayer", "startVideo: ");
    }

    @Override
    public void onStateError() {
        KLog.e("videoplayer", "onStateError: ");
        ToastUtil.showLongToast("播放失败");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_top_bar_left) {
            finish();
        } else if (id == R.id.downloadBtn) {
            dialog.setTitle("正在下载...");
            // The file name is the shown title plus ".mp3", so it includes the order number prefix
            // set in onGetInfoSuccess; the dialog is handed over to show progress.
            DownloadUtil.getInstance().downloadFile(mp3Url, BaseUtil.getText(topNewsTitleText) + ".mp3", dialog,
                    this, false, null);
        } else if (id == R.id.commentLayout) {
            // The popup gets the presenter, so a posted comment ends in onInsertCommentSuccess
            // here.
            PopupUtils.showCommentPopup(this, topNewsId, mPresenter);
        } else if (id == R.id.tv_comment_headline || id == R.id.tv_comment_num) {
            Intent intent = new Intent(this, HeadlinesDetailsCommentActivity.class);
            intent.putExtra("topNewsId", topNewsId);
            startActivity(intent);
        }
    }

    /**
     * For VIDEO_MAIN_VIEW_TIME_RETURN the message holds a resume position in seconds. Non-numeric text is caught and
     * the position is left unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBean event) {
        if (event != null){
            int eventType = event.getEventType();
            String message = event.getEventMessage();
            if (eventType == EventType.VIDEO_MAIN_VIEW_TIME_RETURN){
                try {
                    KLog.d("message=" + message);
                    long seconds = Long.parseLong(message);
                    // seconds is a long, so the product cannot overflow int.
                    videoplayer.seekToInAdvance = seconds * 1000;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
