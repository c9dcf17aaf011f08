/*
 * Runs a playback screen for one of three content kinds, chosen by the intent's "type" value: 1
 * for a share, 2 for an innovate item and 3 for a course. initData asks the presenter for details.
 * The matching success callback loads the media URL into a video player and an audio player, fills
 * the fragments and tab titles, and asks for the like state. Tab selection goes through
 * showFragment, which maps each title to a pager page according to type. When an item is picked
 * from the list page, the select methods save progress, switch both players and rebuild the tabs.
 * StatService events start when playback starts and close on completion, on a switch or in
 * onDestroy.
 */
package com.example.totomohiro.qtstudy.ui.course.details;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import cn.jzvd.JZMediaExo;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStdMp3_3;
import cn.jzvd.MyJzvdStd2;
import cn.jzvd.VideoCacheServer;

import com.baidu.mobstat.StatService;
import com.example.totomohiro.qtstudy.R;
import com.example.totomohiro.qtstudy.adapter.MyViewPagerAdapter;
import com.example.totomohiro.qtstudy.glide.ShowImageUtils;
import com.example.totomohiro.qtstudy.ui.course.details.comment.CommentFragment;
import com.example.totomohiro.qtstudy.ui.course.details.download.DataDownloadFragment;
import com.example.totomohiro.qtstudy.ui.course.details.text.TextFragment;
import com.example.totomohiro.qtstudy.ui.course.details.video.VideoFragment;
import com.google.android.material.tabs.TabLayout;
import com.yz.base.BaseFragment;
import com.yz.base.dialog.ProgressLoadingDialog;
import com.yz.base.mvp.BaseMVPActivity;
import com.yz.base.util.BaseUtil;
import com.yz.base.util.KLog;
import com.yz.base.util.SpUtil;
import com.yz.base.util.ToastUtil;
import com.yz.net.bean.PageInfo;
import com.yz.net.bean.curriculum.CurriculumBean;
import com.yz.net.bean.curriculum.CurriculumVideo;
import com.yz.net.bean.innovate.InnovativeThinkBean;
import com.yz.net.bean.share.ShareBean;
import com.yz.net.bean.share.ShareVideo;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives presenter results through the contract's View callbacks, handles the back and like
 * clicks, and implements the item-selection callbacks selectShareVideo and selectCurriculumVideo.
 */
public class CoursePlayDetailsActivity extends BaseMVPActivity<CoursePlayDetailsContract.View, CoursePlayDetailsPresenter> implements CoursePlayDetailsContract.View, View.OnClickListener, VideoFragment.FOneBtnClickListener {
    private ImageView mIvLeft;
    private TextView mTvTitle;
    private TextView mTvPlayFrequency;
    private TextView mTvZan;
    private TabLayout mTabLayout;
    private ViewPager2 mViewPager;
    /**
     * Tab titles in display order. showFragment chooses a page by matching these exact strings, so
     * renaming a title changes which page the tab opens.
     */
    private final List<String> listString = new ArrayList<>();
    /**
     * Pager pages in adapter order. The detail handlers fill this list after the adapter has been
     * built and then call notifyDataSetChanged.
     */
    private final List<BaseFragment> listFragment = new ArrayList<>();
    /**
     * Each fragment is created once and reused. Handlers pass new arguments through setBundle
     * instead of building new instances.
     */
    private final TextFragment textFragment = new TextFragment();
    private final CommentFragment commentFragment = new CommentFragment();//评论
    private final VideoFragment videoFragment = new VideoFragment();
    private final DataDownloadFragment dataDownloadFragment = new DataDownloadFragment();//资料下载
    private MyViewPagerAdapter mViewPagerAdapter;
    private MyJzvdStd2 mVideoplayer;
    private JzvdStdMp3_3 mAudioPlayer;
    /**
     * Content kind from the intent, defaulting to 1. It picks the detail request, the tab mapping,
     * the statistics labels and the first argument of the like and record calls.
     */
    private int type = 1;
    /**
     * Id of the whole share, innovate item or course. It starts as the intent's "id" and is
     * replaced by the id in the loaded details.
     */
    private long id;
    /**
     * Id of the item currently playing, used for likes and play records. Zero means none yet, and
     * the detail handlers then fall back to id.
     */
    private long lastVideoId = 0;
    /**
     * Title and cover of the last item picked from the list. Only the select methods set them, and
     * onPause writes them to the "playRecord" preferences.
     */
    private String lastTitle;
    private String lastImg;
    private LinearLayout mVideoLayout;
    private LinearLayout mAudioLayout;
    private ProgressLoadingDialog dialog;
    /**
     * Set by each player's startVideo callback. It decides whose position is recorded and which
     * player the statistics check examines.
     */
    private boolean isVideo; // true 视频播放器 false 音频播放器
    private Context mContext;
    /**
     * Start time in milliseconds of the open statistics event. It is reset to 0 once the event has
     * been closed by completion or by a switch.
     */
    private long startTime;
    /**
     * Read from the intent's "hide_comment" extra. Only onGetInnovateDetailsSuccess uses it.
     */
    private boolean  mHideComment; //隐藏评论


    @Override
    protected void initView(Bundle savedInstanceState) {
        mContext = this;
        mVideoLayout = findViewById(R.id.videoLayout);
        mVideoplayer = findViewById(R.id.videoplayer);
        mAudioLayout = findViewById(R.id.audioLayout);
        mAudioPlayer = findViewById(R.id.videoplayer2);

        mIvLeft = findViewById(R.id.iv_left);
        mTvTitle = findViewById(R.id.tv_title);
        mTvPlayFrequency = findViewById(R.id.tv_play_frequency);
        mTvZan = findViewById(R.id.tv_zan);
        mTabLayout = findViewById(R.id.tabLayout);
        mViewPager = findViewById(R.id.viewPager);

        dialog = new ProgressLoadingDialog(this);
        // The adapter is given listFragment, which is still empty here. Pages appear only after a
        // detail callback fills the list and calls notifyDataSetChanged.
        mViewPagerAdapter = new MyViewPagerAdapter(listFragment, this);
        mViewPager.setAdapter(mViewPagerAdapter);
        // Pages change only through showFragment, which keeps the visible page matched to the
        // chosen tab title.
        mViewPager.setUserInputEnabled(false);   //禁止左右滑动

        // Video player callbacks. Only start and completion are handled, and they bracket a
        // StatService event for this item.
        mVideoplayer.setOnVideoListener(new MyJzvdStd2.OnVideoListener() {
            @Override
            public void startVideo() {
                isVideo = true;
                // The event is keyed by type as a string and labelled with the current title text.
                // The end and duration calls repeat this key and label exactly.
                StatService.onEventStart(mContext, String.valueOf(type), BaseUtil.getText(mTvTitle));
                startTime = System.currentTimeMillis();
            }

            @Override
            public void onStatePlaying() {
            }

            @Override
            public void onStatePause() {
            }

            @Override
            public void onStateError() {
            }

            @Override
            public void onStateAutoComplete() {

            }

            @Override
            public void onStopTrackingTouch(long second) {

            }

            @Override
            public void onStartTrackingTouch() {

            }

            @Override
            public void onSelectSpeed(int position) {

            }

            @Override
            public void onAutoCompletion() {
                // Skips the statistics when the player has no media interface, so no end event is
                // sent for a player that never got one.
                if (mVideoplayer == null || mVideoplayer.mediaInterface == null) {
                    return;
                }

                StatService.onEventEnd(mContext, String.valueOf(type), BaseUtil.getText(mTvTitle));
                // Elapsed milliseconds since startVideo. For example, a start at 10,000 and
                // completion at 70,000 record a duration of 60,000.
                long playTime = System.currentTimeMillis() - startTime;
                StatService.onEventDuration(mContext, String.valueOf(type), BaseUtil.getText(mTvTitle), playTime);
                // The event is closed, so a later destroy or switch does not count it again.
                startTime = 0;
            }
        });

        // Audio player callbacks. They follow the same event bracketing as the video player, but
        // startVideo sets isVideo to false.
        mAudioPlayer.setOnVideoListener(new JzvdStdMp3_3.OnVideoListener() {
            @Override
            public void startVideo() {
                isVideo = false;
                StatService.onEventStart(mContext, String.valueOf(type), BaseUtil.getText(mTvTitle));
                startTime = System.currentTimeMillis();
            }

            @Override
            public void onStatePlaying() {
            }

            @Override
            public void onStatePause() {
            }

            @Override
            public void onStateError() {
            }

            @Override
            public void onStateAutoComplete() {
                // When audio auto-completes, the audio player is set up again with the URL and
                // title the video player currently holds. Both players are always loaded with the
                // same source by the other handlers.
                mAudioPlayer.setUp(mVideoplayer.videoUrl, BaseUtil.getText(mVideoplayer.titleTextView), Jzvd.SCREEN_NORMAL, JZMediaExo.class);
            }

            @Override
            public void onStopTrackingTouch(long toastPosition) {

            }

            @Override
            public void onStartTrackingTouch() {

            }

            @Override
            public void onSelectSpeed(int position) {

            }

            @Override
            public void onAutoCompletion() {
                if (mAudioPlayer == null || mAudioPlayer.mediaInterface == null) {
                    return;
                }
                StatService.onEventEnd(mContext, String.valueOf(type), BaseUtil.getText(mTvTitle));
                long playTime = System.currentTimeMillis() - startTime;
                StatService.onEventDuration(mContext, String.valueOf(type), BaseUtil.getText(mTvTitle), playTime);
                // The event is closed, so a later destroy or switch does not count it again.
                startTime = 0;
            }
        });


        // The back arrow and the like counter both go through onClick.
        mIvLeft.setOnClickListener(this);
        mTvZan.setOnClickListener(this);
        // The listener is removed again in onDestroy.
        mTabLayout.addOnTabSelectedListener(mOnTabSelectedListener);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_play_details;
    }

    @Override
    protected void initData() {
        if (mPresenter != null) {
            if (type == 1) {
                mPresenter.getShareDetails(id);
            } else if (type == 2) {
                mPresenter.getInnovateDetails(id);
            } else if (type == 3) {
                mPresenter.getCurriculumDetails(id);
            }
        }
    }

    @Override
    protected void getBundle(Intent bundle) {
        type = bundle.getIntExtra("type", 1);
        id = bundle.getLongExtra("id", 0);
        lastVideoId = bundle.getLongExtra("lastPlayId", 0);
        mHideComment = bundle.getBooleanExtra("hide_comment",false);
        KLog.d("视频播放type=" + type + "，详情id=" + id);
    }

    //分享详情
    @Override
    public void onGetShareDetailsSuccess(ShareBean info) {
        dialog.dismiss();
        long shareId = info.getShareId();
        if (shareId != 0){
            id = shareId;
        }
        String title = info.getShareTitle();
        // The relative mp4 path is appended to the media host to form the playable URL.
        String url = "http://file.media.example/" + info.getMp4Url();

        // The proxy URL is only logged. The player is set up with the direct URL.
        KLog.i("proxyUrl", VideoCacheServer.getInstance().getLocalProxyUrl(url));
        mVideoplayer.setUp(url, title, Jzvd.SCREEN_NORMAL, JZMediaExo.class);

        ShowImageUtils.showImageView(this, "" + info.getShareCoverUrl(), mVideoplayer.thumbImageView);
        String speakerDesc = info.getSpeakerDesc();
        // The header shows the speaker description when there is one, otherwise the share title,
        // followed by two spaces and the speaker name.
        if (!TextUtils.isEmpty(speakerDesc)){
            mTvTitle.setText(speakerDesc + "  " + info.getSpeakerName());
        }else {
            mTvTitle.setText(title + "  " + info.getSpeakerName());
        }

        // Saved so that onDestroy can end the page event under the same label used here.
        mTitle = BaseUtil.getText(mTvTitle);
        StatService.onPageStart(this, "播放分享 " + mTitle);
        mTvPlayFrequency.setText("播放量：" + info.getViews());
        mTvZan.setText(info.getPraises() + "");
        // Initial tabs. showFragment sends 文稿 to page 0 and 评论 to page 2.
        listString.add("文稿");
        listString.add("评论");

        Bundle textBundle = new Bundle();
        textBundle.putString("shareDetail", info.getShareDetail());
        textFragment.setBundle(textBundle);
        // Page order at this point: text 0, download 1, comment 2.
        listFragment.add(textFragment);

        Bundle dataBundle = new Bundle();
        dataBundle.putLong("id", id);
        dataDownloadFragment.setBundle(dataBundle);
        listFragment.add(dataDownloadFragment);     //资料下载


        Bundle commentBundle = new Bundle();
        commentBundle.putLong("id", id);
        commentBundle.putInt("type", type);
        commentFragment.setBundle(commentBundle);
        listFragment.add(commentFragment);
        //分享类型 5-播放列表
        if (info.getShareType() == 5) {
            listString.set(1, "列表");

            Bundle videoBundle = new Bundle();
            videoBundle.putLong("id", id);
            videoFragment.setBundle(videoBundle);
            listFragment.set(0, videoFragment);     //列表

            String videoUrl = url;
            List<ShareVideo> shareVideos = info.getShareVideos();
            // The first playlist item becomes the current item. Its m3u8 path is used when
            // present, otherwise its mp4 path.
            if (shareVideos != null && !shareVideos.isEmpty()) {
                ShareVideo shareVideo = shareVideos.get(0);
                lastVideoId = shareVideo.getShareVideoId();
                videoUrl = shareVideo.getM3u8Url();
                if (TextUtils.isEmpty(videoUrl)) {
                    videoUrl = shareVideo.getMp4Url();
                }
            }

            mVideoplayer.setUp("http://file.media.example/" + videoUrl, title, Jzvd.SCREEN_NORMAL, JZMediaExo.class);
            // Both players receive the same source, so either one can take over when the layout is
            // switched in the select methods.
            mAudioPlayer.setUp("http://file.media.example/" + videoUrl, title, Jzvd.SCREEN_NORMAL, JZMediaExo.class);

        }

        mViewPagerAdapter.notifyDataSetChanged();
        // A plain share with no resume id uses the share id itself for likes and records.
        if (lastVideoId == 0) {
            lastVideoId = id;
        }

        if (mPresenter != null) {
            // The answer arrives in onIsZanSuccess, which colours the like counter.
            mPresenter.isZan(type, lastVideoId);
        }
        mViewPagerAdapter.notifyDataSetChanged();
        // Appends the titles to the TabLayout. This is the step that makes the pages reachable.
        addTab();
    }

    //创新思维详情
    @Override
    public void onGetInnovateDetailsSuccess(InnovativeThinkBean info) {
        dialog.dismiss();
        id = info.getCourseId();
        String title = info.getCourseTitle();
        String mp4Url = info.getMp4Url();
        mTvZan.setText(info.getPraises() + "");
        mTvPlayFrequency.setText("播放量：" + info.getClicks());
        // With no mp4 path, the video player is not set up here, but the cover and texts are still
        // shown.
        if (!TextUtils.isEmpty(mp4Url)) {
            String url = "http://file.media.example/" + mp4Url;
            mVideoplayer.setUp(url, title, Jzvd.SCREEN_NORMAL, JZMediaExo.class);
        }
        ShowImageUtils.showImageView(this, "" + info.getCourseCoverUrl(), mVideoplayer.thumbImageView);

        // The header uses the title when it is non-empty, otherwise the course description,
        // followed by the speaker name.
        if (!TextUtils.isEmpty(title)){
            mTvTitle.setText(title + "  " + info.getSpeakerName());
        }else {
            mTvTitle.setText(info.getCourseDesc() + "  " + info.getSpeakerName());
        }
        mTitle = BaseUtil.getText(mTvTitle);
        StatService.onPageStart(this, "播放创新思维 " + mTitle);
        // Cleared before rebuilding. This handler builds two pages and two tabs only (one each with hide_comment).
        listString.clear();
        listFragment.clear();

        listString.add("文稿");
        listString.add("评论");

        Bundle textBundle = new Bundle();
        textBundle.putString("shareDetail", info.getCourseDetail());
        textFragment.setBundle(textBundle);
        listFragment.add(textFragment);

        Bundle commentBundle = new Bundle();
        commentBundle.putLong("id", id);
        commentBundle.putInt("type", type);
        commentFragment.setBundle(commentBundle);
        listFragment.add(commentFragment);
        // Removes by value, so both the title and the comment page go. Only the text page and its
        // tab remain.
        if (mHideComment) {
            listString.remove("评论");
            listFragment.remove(commentFragment);
        }
        // This type has no item list, so the like and record id is always the item id.
        lastVideoId = id;
        mViewPagerAdapter.notifyDataSetChanged();
        if (mPresenter != null) {
            mPresenter.isZan(type, lastVideoId);
        }
        addTab();
    }

    /**
     * Appends one tab per title without clearing. The select methods call removeAllTabs first, so
     * titles are not duplicated.
     */
    private void addTab() {
        for (String title : listString) {
            mTabLayout.addTab(mTabLayout.newTab().setText(title));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onZanSuccess(String zanCount) {
        if (TextUtils.isEmpty(zanCount)) {
            zanCount = "1";
        }
        mTvZan.setText(zanCount);
        mTvZan.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.zan_select_icon, 0);
        mTvZan.setTextColor(getResources().getColor(R.color.orange));
    }

    @Override
    public void onIsZanSuccess(Boolean isZan) {
        if (isZan != null && isZan) {
            mTvZan.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.zan_select_icon, 0);
            mTvZan.setTextColor(getResources().getColor(R.color.orange));
        } else {
            mTvZan.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.zan_icon, 0);
            mTvZan.setTextColor(getResources().getColor(R.color.ff666666));
        }
    }

    /**
     * 课程详情
     */
    @Override
    public void onGetCurriculumInfoSuccess(CurriculumBean info) {
        dialog.dismiss();
        id = info.getCurriculumId();
        String title = info.getCurriculumTitle();
        String url = "http://file.media.example/" + info.getMp4Url();

        KLog.i("proxyUrl", VideoCacheServer.getInstance().getLocalProxyUrl(url));
        mVideoplayer.setUp(url, title, Jzvd.SCREEN_NORMAL, JZMediaExo.class);

        ShowImageUtils.showImageView(this, "" + info.getCurriculumCoverUrl(), mVideoplayer.thumbImageView);
        String speakerDesc = info.getSpeakerDesc();
        if (!TextUtils.isEmpty(speakerDesc)){
            mTvTitle.setText(speakerDesc + "  " + info.getSpeakerName());
        }else {
            mTvTitle.setText(title + "  " + info.getSpeakerName());
        }
        mTitle = BaseUtil.getText(mTvTitle);
        StatService.onPageStart(this, "播放课程 " + mTitle);
        mTvPlayFrequency.setText("播放量：" + info.getViews());
        mTvZan.setText(info.getPraises() + "");

        listString.add("列表");
        listString.add("资料下载");
        listString.add("评论");

        Bundle videoBundle = new Bundle();
        videoBundle.putLong("id", id);
        videoBundle.putInt("type", type);
        videoFragment.setBundle(videoBundle);
        listFragment.add(videoFragment);     //列表

        String videoUrl = url;
        List<CurriculumVideo> curriculumVideos = info.getCurriculumVideos();
        if (curriculumVideos != null && !curriculumVideos.isEmpty()) {
            // With a resume id from the intent, the matching item's URL is used, m3u8 first and
            // then mp4.
            if (lastVideoId != 0) {         //播放本地记录
                for (CurriculumVideo curriculumVideo : curriculumVideos) {
                    if (lastVideoId == curriculumVideo.getCurriculumVideoId()) {
                        videoUrl = curriculumVideo.getM3u8Url();
                        if (TextUtils.isEmpty(videoUrl)) {
                            videoUrl = curriculumVideo.getMp4Url();
                        }
                        // The resume id is added to the arguments the list fragment receives,
                        // before setBundle is called again below.
                        videoBundle.putLong("lastVideoId", lastVideoId);
                        break;
                    }
                }
            } else {
                // Without a resume id, the first item is chosen and its id becomes the current
                // item for likes and records.
                CurriculumVideo curriculumVideo = curriculumVideos.get(0);
                lastVideoId = curriculumVideo.getCurriculumVideoId();
                videoUrl = curriculumVideo.getM3u8Url();
                if (TextUtils.isEmpty(videoUrl)) {
                    videoUrl = curriculumVideo.getMp4Url();
                }
            }

        }

        // Passes the bundle again because lastVideoId may have been added after the first
        // setBundle.
        videoFragment.setBundle(videoBundle);

        mVideoplayer.setUp("http://file.media.example/" + videoUrl, title, Jzvd.SCREEN_NORMAL, JZMediaExo.class);
        mAudioPlayer.setUp("http://file.media.example/" + videoUrl, title, Jzvd.SCREEN_NORMAL, JZMediaExo.class);

        Bundle dataBundle = new Bundle();
        dataBundle.putLong("id", id);
        dataDownloadFragment.setBundle(dataBundle);
        listFragment.add(dataDownloadFragment);     //资料下载

        Bundle commentBundle = new Bundle();
        commentBundle.putLong("id", id);
        commentBundle.putInt("type", type);
        commentFragment.setBundle(commentBundle);
        listFragment.add(commentFragment);

        Bundle textBundle = new Bundle();
        textBundle.putString("shareDetail", info.getCurriculumDetail());
        textFragment.setBundle(textBundle);
        listFragment.add(textFragment);

        mViewPagerAdapter.notifyDataSetChanged();
        // If the course has no items, likes and records fall back to the course id.
        if (lastVideoId == 0) {
            lastVideoId = id;
        }
        if (mPresenter != null) {
            mPresenter.isZan(type, lastVideoId);
        }
        mViewPagerAdapter.notifyDataSetChanged();
        addTab();
    }

    @Override
    public void onGetCurriculumVideoInfoSuccess(CurriculumVideo info) {
        mTvZan.setText(info.getPraises() + "");
        onIsZanSuccess(info.isIfPraises());
    }

    @Override
    public void onGetShareVideoListSuccess(PageInfo<ShareVideo> info) {

    }

    @Override
    public void onGetCurriculumVideoListSuccess(PageInfo<CurriculumVideo> info) {

    }
    @Override
    public void onGetCurriculumVideoInfoError(String message) {

    }
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.iv_left) {
            finish();

        } else if (viewId == R.id.tv_zan) {      //点赞
            if (mPresenter != null) {
                mPresenter.zan(type, lastVideoId);
            }
        }
    }

    @Override
    public void onError(String message) {
        dialog.dismiss();
        KLog.e(message);
        ToastUtil.show(message);
    }
    @Override
    public void onGetVideoDetailsError(String msg) {
        StatService.onPageStart(this, "播放页面获取内容失败");
    }

    /**
     * Maps the selected tab to a pager page. A null tab or tab text falls back to page 0.
     */
    private void showFragment(TabLayout.Tab tab) {
        if (tab == null) {
            mViewPager.setCurrentItem(0, false);
            return;
        }
        CharSequence charSequence = tab.getText();
        if (charSequence == null) {
            mViewPager.setCurrentItem(0, false);
            return;
        }
        String s = charSequence.toString();
        // Share pages are text or list at 0, download at 1 and comment at 2. 列表 also goes to 0
        // because the list fragment takes that slot in a playlist share.
        if (type == 1) {    //分享
            switch (s) {
                case "文稿":
                    mViewPager.setCurrentItem(0, false);
                    break;
                case "列表":
                    mViewPager.setCurrentItem(0, false);
                    break;
                case "资料下载":
                    mViewPager.setCurrentItem(1, false);
                    break;
                case "评论":
                    mViewPager.setCurrentItem(2, false);
                    break;
            }
        } else if (type == 3) {         //课程
            // Course pages are list 0, download 1, comment 2 and text 3. The 文稿 tab appears only
            // after selectCurriculumVideo finds an mp3.
            switch (s) {
                case "文稿":
                    mViewPager.setCurrentItem(3, false);
                    break;
                case "列表":
                    mViewPager.setCurrentItem(0, false);
                    break;
                case "资料下载":
                    mViewPager.setCurrentItem(1, false);
                    break;
                case "评论":
                    mViewPager.setCurrentItem(2, false);
                    break;
            }
        } else if (type == 2) {       //创新思维
            // Innovate tabs line up one-to-one with its pages, text then comment, so the tab
            // position is used directly.
            mViewPager.setCurrentItem(tab.getPosition(), false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (lastVideoId != 0) {
            if (mPresenter != null) {
                mPresenter.insertRecord(lastVideoId, isVideo ? mVideoplayer.getCurrentPositionWhenPlaying() / 1000 : mAudioPlayer.getCurrentPositionWhenPlaying() / 1000, type);
                // Writes the course or share id and the last picked item's title and cover to the
                // "playRecord" preferences, applied asynchronously.
                SpUtil.getSp("playRecord").edit().putLong("id", id).putString("title", lastTitle).putString("img", lastImg).apply();
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mTabLayout.removeOnTabSelectedListener(mOnTabSelectedListener);
        if (isVideo){
            if (mVideoplayer != null && mVideoplayer.mediaInterface != null && (mVideoplayer.mediaInterface.isPlaying() || startTime > 0)) {
                StatService.onEventEnd(mContext, String.valueOf(type), BaseUtil.getText(mTvTitle));

                long playTime = System.currentTimeMillis() - startTime;
                StatService.onEventDuration(mContext, String.valueOf(type), BaseUtil.getText(mTvTitle), playTime);
            }
        }else {
            if (mAudioPlayer != null && mAudioPlayer.mediaInterface != null && (mAudioPlayer.mediaInterface.isPlaying() || startTime > 0)) {
                StatService.onEventEnd(mContext, String.valueOf(type), BaseUtil.getText(mTvTitle));

                long playTime = System.currentTimeMillis() - startTime;
                StatService.onEventDuration(mContext, String.valueOf(type), BaseUtil.getText(mTvTitle), playTime);
            }
        }
        // The label rebuilds the same prefix and mTitle that the matching detail handler passed to
        // onPageStart.
        if (type == 1) {
            StatService.onPageEnd(this, "播放分享 " + mTitle);
        } else if (type == 2) {
            StatService.onPageEnd(this, "播放创新思维 " + mTitle);
        } else if (type == 3) {
            StatService.onPageEnd(this, "播放课程 " + mTitle);
        }

        Jzvd.releaseAllVideos();
    }

    @Override
    public void selectShareVideo(ShareVideo shareVideo) {
        if (lastVideoId != 0) {
            if (mPresenter != null) {
                long playPos = isVideo ? mVideoplayer.getCurrentPositionWhenPlaying() / 1000 : mAudioPlayer.getCurrentPositionWhenPlaying() / 1000;
                mPresenter.insertRecord(lastVideoId, playPos, type);
            }
        }

        if (isVideo){
            if (mVideoplayer != null && mVideoplayer.mediaInterface != null && (mVideoplayer.mediaInterface.isPlaying() || startTime > 0)) {
                StatService.onEventEnd(mContext, String.valueOf(type), BaseUtil.getText(mTvTitle));
                long playTime = System.currentTimeMillis() - startTime;
                StatService.onEventDuration(mContext, String.valueOf(type), BaseUtil.getText(mTvTitle), playTime);
            }
        }else {

            if (mAudioPlayer != null && mAudioPlayer.mediaInterface != null && (mAudioPlayer.mediaInterface.isPlaying() || startTime > 0)) {
                StatService.onEventEnd(mContext, String.valueOf(type), BaseUtil.getText(mTvTitle));
                long playTime = System.currentTimeMillis() - startTime;
                StatService.onEventDuration(mContext, String.valueOf(type), BaseUtil.getText(mTvTitle), playTime);
            }
        }

        // Clears the start time so that onDestroy or the next switch does not close the old event
        // again.
        startTime = 0;

        mTvTitle.setText(shareVideo.getVideoTitle());
        String videoUrl = shareVideo.getM3u8Url();
        String cover = shareVideo.getVideoCoverUrl();
        if (TextUtils.isEmpty(videoUrl)) {
            videoUrl = shareVideo.getMp4Url();
        }
        String videoTitle = shareVideo.getVideoTitle();

        // The stored view time is in seconds, and the players take milliseconds. A view time of 42
        // seeks to 42,000.
        long seekTime = shareVideo.getViewTime() * 1000;
        mVideoplayer.seekToInAdvance = seekTime;
        mAudioPlayer.seekToInAdvance = seekTime;

        mVideoplayer.setUp("http://file.media.example/" + videoUrl, videoTitle, Jzvd.SCREEN_NORMAL, JZMediaExo.class);
        mAudioPlayer.setUp("http://file.media.example/" + videoUrl, videoTitle, Jzvd.SCREEN_NORMAL, JZMediaExo.class);
        if (!TextUtils.isEmpty(cover)) {
            ShowImageUtils.showImageView(this, cover, mVideoplayer.thumbImageView);
        }

        // An mp3 URL shows the audio layout and a dark back arrow. Anything else shows the video
        // layout and a white arrow.
        if (mVideoplayer.videoUrl.contains(".mp3")) {
            mVideoLayout.setVisibility(View.GONE);
            mAudioLayout.setVisibility(View.VISIBLE);
            mIvLeft.setImageResource(R.mipmap.return_black_icon);
        } else {
            mVideoLayout.setVisibility(View.VISIBLE);
            mAudioLayout.setVisibility(View.GONE);
            mIvLeft.setImageResource(R.mipmap.ic_left_white);
        }

        // From here on, the current id is the new item. The download page arguments and the record
        // below use it.
        lastVideoId = shareVideo.getShareVideoId();

        Bundle dataBundle = new Bundle();
        dataBundle.putLong("id", lastVideoId);
        dataBundle.putInt("type", type);
        dataDownloadFragment.setBundle(dataBundle);

        Bundle textBundle = new Bundle();
        textBundle.putString("shareDetail", shareVideo.getVideoDesc());
        textFragment.setBundle(textBundle);
        lastTitle = shareVideo.getVideoTitle();
        lastImg = shareVideo.getVideoCoverUrl();
        if (lastVideoId != 0) {
            if (mPresenter != null) {
                long playPos = isVideo ? mVideoplayer.getCurrentPositionWhenPlaying() / 1000 : mAudioPlayer.getCurrentPositionWhenPlaying() / 1000;
                mPresenter.insertRecord(lastVideoId, playPos, type);
            }
        }
        if (mPresenter != null) {
            mPresenter.isZan(type, lastVideoId);
        }

        // Resets the tabs to 文稿 and 评论, which map to pages 0 and 2 for a share.
        mTabLayout.removeAllTabs();
        listString.clear();
        listString.add("文稿");
        listString.add("评论");

        addTab();
    }

    @Override
    public void selectCurriculumVideo(CurriculumVideo curriculumVideo) {
        if (lastVideoId != 0) {
            if (mPresenter != null) {
                long playPos = isVideo ? mVideoplayer.getCurrentPositionWhenPlaying() / 1000 : mAudioPlayer.getCurrentPositionWhenPlaying() / 1000;
                mPresenter.insertRecord(lastVideoId, playPos, type);
            }
        }

        if (isVideo){
            if (mVideoplayer != null && mVideoplayer.mediaInterface != null && (mVideoplayer.mediaInterface.isPlaying() || startTime > 0)) {
                StatService.onEventEnd(mContext, String.valueOf(type), BaseUtil.getText(mTvTitle));
                long playTime = System.currentTimeMillis() - startTime;
                StatService.onEventDuration(mContext, String.valueOf(type), BaseUtil.getText(mTvTitle), playTime);
            }
        }else {

            if (mAudioPlayer != null && mAudioPlayer.mediaInterface != null && (mAudioPlayer.mediaInterface.isPlaying() || startTime > 0)) {
                StatService.onEventEnd(mContext, String.valueOf(type), BaseUtil.getText(mTvTitle));
                long playTime = System.currentTimeMillis() - startTime;
                StatService.onEventDuration(mContext, String.valueOf(type), BaseUtil.getText(mTvTitle), playTime);
            }
        }

        startTime = 0;
        mTvZan.setText(curriculumVideo.getPraises() + "");
        onIsZanSuccess(curriculumVideo.isIfPraises());

        if (mPresenter != null) {
            mPresenter.onGetCurriculumVideoInfo(curriculumVideo.getCurriculumVideoId());
        }


        mTvTitle.setText(curriculumVideo.getVideoTitle());
        String videoUrl = curriculumVideo.getM3u8Url();
        String cover = curriculumVideo.getVideoCoverUrl();
        if (TextUtils.isEmpty(videoUrl)) {
            videoUrl = curriculumVideo.getMp4Url();
        }
        String videoTitle = curriculumVideo.getVideoTitle();

        // 已看完的视频从头播放
        long viewTime = curriculumVideo.getViewTime();
        // A fully watched item restarts. A view time of 300 with a total of 300 seeks to 0, while
        // a view time of 120 seeks to 120,000 ms.
        viewTime = viewTime == curriculumVideo.getTotalTime() ? 0 : viewTime;
        long seekTime = viewTime * 1000;
        mVideoplayer.seekToInAdvance = seekTime;
        mAudioPlayer.seekToInAdvance = seekTime;

        mVideoplayer.setUp("http://file.media.example/" + videoUrl, videoTitle, Jzvd.SCREEN_NORMAL, JZMediaExo.class);
        mAudioPlayer.setUp("http://file.media.example/" + videoUrl, videoTitle, Jzvd.SCREEN_NORMAL, JZMediaExo.class);
        if (!TextUtils.isEmpty(cover)) {
            ShowImageUtils.showImageView(this, cover, mVideoplayer.thumbImageView);
        }

        // True when the new source is an mp3. It swaps the 资料下载 tab for 文稿, which opens the text
        // page at index 3.
        boolean isXiMaLaYa = false;
        if (mVideoplayer.videoUrl.contains(".mp3")) {
            mVideoLayout.setVisibility(View.GONE);
            mAudioLayout.setVisibility(View.VISIBLE);
            mIvLeft.setImageResource(R.mipmap.return_black_icon);
            isXiMaLaYa = true;
        } else {
            mVideoLayout.setVisibility(View.VISIBLE);
            mAudioLayout.setVisibility(View.GONE);
            mIvLeft.setImageResource(R.mipmap.ic_left_white);
        }

        lastVideoId = curriculumVideo.getCurriculumVideoId();

        Bundle dataBundle = new Bundle();
        dataBundle.putLong("id", lastVideoId);
        dataBundle.putInt("type", type);
        dataDownloadFragment.setBundle(dataBundle);

        Bundle textBundle = new Bundle();
        textBundle.putString("shareDetail", curriculumVideo.getVideoDesc());
        textFragment.setBundle(textBundle);

        lastTitle = curriculumVideo.getVideoTitle();
        lastImg = curriculumVideo.getVideoCoverUrl();
        if (lastVideoId != 0) {
            if (mPresenter != null) {
                // The like query is sent with 3 rather than the type field.
                mPresenter.isZan(3, lastVideoId);
                long playPos = isVideo ? mVideoplayer.getCurrentPositionWhenPlaying() / 1000 : mAudioPlayer.getCurrentPositionWhenPlaying() / 1000;
                mPresenter.insertRecord(lastVideoId, playPos, type);
            }
        }

        // Rebuilds the three course tabs. The second tab depends on whether the source is audio.
        mTabLayout.removeAllTabs();
        listString.clear();
        listString.add("列表");
        listString.add(isXiMaLaYa ? "文稿" : "资料下载");
        listString.add("评论");

        addTab();
    }

    /**
     * Header text captured after the details load. It starts empty, so a page end before any
     * details load uses just the prefix.
     */
    private String mTitle = "";
    /**
     * Routes tab selection to showFragment. Reselecting the current tab does nothing.
     */
    private final TabLayout.OnTabSelectedListener mOnTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            showFragment(tab);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    };
}
