/*
 * Plays one video from a list and shows that list under the player for switching between videos.
 * The "type" extra picks the source. For any value other than 5, getBundle reads the list from the
 * "bean" JSON and the start video from "current_id", and initView sets up the player. For 5,
 * initData asks the presenter for a list, and the first item is set up once it arrives. getCurrent
 * is the only place that chooses the current video: it flags one item as playing and the rest as
 * not, then stores that item for the player, title and list to read.
 */
package com.example.totomohiro.qtstudy.ui.project.process.video;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JZMediaExo;
import cn.jzvd.JzvdStd;
import cn.jzvd.MyJzvdStd2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.totomohiro.qtstudy.R;
import com.example.totomohiro.qtstudy.adapter.project.process.upgrade.UpgradeTestVideoDetailsAdapter;
import com.example.totomohiro.qtstudy.glide.ShowImageUtils;
import com.yz.base.mvp.BaseMVPActivity;
import com.yz.base.util.GsonUtil;
import com.yz.base.util.KLog;
import com.yz.net.bean.PageInfo;
import com.yz.net.bean.project.process.ModuleVideo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class ProjectPracticeProcessVideoDetailsActivity extends BaseMVPActivity<ProjectPracticeProcessVideoDetailsContract.View, ProjectPracticeProcessVideoDetailsPresenter> implements MyJzvdStd2.OnVideoListener, OnItemClickListener, ProjectPracticeProcessVideoDetailsContract.View {


    private TextView mTvTitle;
    private MyJzvdStd2 mVideoplayer;
    /**
     * The adapter is built on this list in initView. getBundle must therefore replace it before
     * then, and the type-5 path appends to it in place so the same object stays with the adapter.
     */
    private List<ModuleVideo> videoList = new ArrayList<>();
    private UpgradeTestVideoDetailsAdapter mUpgradeTestVideoDetailsAdapter;
    /**
     * Item chosen by getCurrent. Its URL, title and image feed the player and the title view.
     */
    private ModuleVideo currentVideoBean;
    /**
     * A value of 5 means the list is fetched, and any other value means the list comes from
     * extras.
     */
    private int mType;

    @Override
    protected void initView(Bundle savedInstanceState) {
        findViewById(R.id.iv_left).setOnClickListener(v -> finish());
        //先拿到控件
        mVideoplayer = findViewById(R.id.videoplayer);
        mTvTitle = findViewById(R.id.tv_title);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mUpgradeTestVideoDetailsAdapter = new UpgradeTestVideoDetailsAdapter(videoList);
        mUpgradeTestVideoDetailsAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(mUpgradeTestVideoDetailsAdapter);
        mVideoplayer.backButton.setOnClickListener((v) -> {
            finish();
        });
        mVideoplayer.setOnVideoListener(this);
        // For types other than 5, currentVideoBean was set in getBundle, so initView depends on
        // getBundle running first. setUp only prepares the player and does not start it, unlike in
        // onItemClick.
        if (mType != 5) {
            mTvTitle.setText(currentVideoBean.getTitle());
            mVideoplayer.setUp(currentVideoBean.getVideoUrl(), currentVideoBean.getTitle(), JzvdStd.SCREEN_NORMAL, JZMediaExo.class);
            ShowImageUtils.showImageView(this,currentVideoBean.getImgUrl(), mVideoplayer.thumbImageView);
        }
    }

    @Override
    protected void initData() {
        if (mType == 5){
            if (mPresenter!=null){
                // The result arrives in onGetGitVideoListSuccess, which selects the first video.
                mPresenter.onGetGitVideoList();
            }
        }
    }

    @Override
    protected void getBundle(Intent bundle) {
        mType = bundle.getIntExtra("type", 0);
        if(mType != 5){
            videoList = GsonUtil.toList(bundle.getStringExtra("bean"), ModuleVideo.class);
            // Missing ids default to 0, which matches no item unless a video has id 0.
            int id = bundle.getIntExtra("current_id", 0);
            getCurrent(videoList, id);
        }
    }

    /**
     * Every item is visited, so playing flags are reset on each call. For ids [3, 7, 9] and id 7,
     * only the second item is flagged and becomes current. With no match all flags become false
     * and currentVideoBean keeps its earlier value. With duplicate ids the last match becomes
     * current.
     */
    private void getCurrent(List<ModuleVideo> videoList, int id) {
        if(videoList!=null&&!videoList.isEmpty()){
            for (ModuleVideo moduleVideo : videoList) {
                if(id == moduleVideo.getVideoId()){
                    moduleVideo.setPlaying(true);
                    currentVideoBean = moduleVideo;
                }else {
                    moduleVideo.setPlaying(false);
                }
            }
        }
    }

    @Override
    public void startVideo() {

    }

    @Override
    public void onStatePlaying() throws JSONException {

    }

    @Override
    public void onStatePause() throws JSONException {

    }

    @Override
    public void onSelectSpeed(int speed) throws JSONException {

    }

    @Override
    public void onStopTrackingTouch(long duration) throws JSONException {

    }

    @Override
    public void onStartTrackingTouch() {

    }

    @Override
    public void onAutoCompletion() {

    }

    @Override
    public void onStateError() {
    }

    @Override
    public void onStateAutoComplete() {

    }


    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // The tapped item is re-selected by its id. The player is then set up and started at once,
        // and the list is redrawn so the playing flags show.
        getCurrent(videoList,videoList.get(position).getVideoId());
        mVideoplayer.setUp(currentVideoBean.getVideoUrl(), currentVideoBean.getTitle(), JzvdStd.SCREEN_NORMAL, JZMediaExo.class);
        mVideoplayer.startVideo();
        mTvTitle.setText(currentVideoBean.getTitle());
        mUpgradeTestVideoDetailsAdapter.notifyDataSetChanged();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases all players after the base teardown, so playback does not outlive the screen.
        JzvdStd.releaseAllVideos();
    }

    @Override
    public void onGetGitVideoListSuccess(PageInfo<ModuleVideo> videoList) {
        List<ModuleVideo> content = videoList.getContent();
        if(content!=null&&!content.isEmpty()){
            // New items are appended to the list the adapter already holds.
            this.videoList.addAll(content);
            mUpgradeTestVideoDetailsAdapter.notifyDataSetChanged();
        }
        // With nothing to play, the player stays unset.
        if(this.videoList.isEmpty()){
            return;
        }

        // The first item becomes current and is prepared with its thumbnail, but it is not
        // started.
        getCurrent(this.videoList,this.videoList.get(0).getVideoId());
        mTvTitle.setText(currentVideoBean.getTitle());
        mVideoplayer.setUp(currentVideoBean.getVideoUrl(), currentVideoBean.getTitle(), JzvdStd.SCREEN_NORMAL, JZMediaExo.class);
        ShowImageUtils.showImageView(this,currentVideoBean.getImgUrl(), mVideoplayer.thumbImageView);
    }

    @Override
    public void onGetGitVideoListError(String msg) {
        KLog.e(msg);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_project_process_video_detail;
    }
}
