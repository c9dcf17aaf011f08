/*
 * Shows one upgrade-test module: it asks the presenter for the module's attached files, its videos
 * and its job, and renders each result when its callback arrives. The files go into a vertical
 * list, the videos into a two-column grid, and the first work's mentor evaluation into a web view
 * plus a span-bearing text. Each list success callback replaces the adapter data and hides the
 * list if it is empty, and each error callback hides the list. Tapping a video opens the video
 * details screen with the whole list as JSON. Tapping a file's download icon asks for confirmation
 * and then downloads the file through DownloadUtil.
 */
package com.example.totomohiro.qtstudy.ui.project.process.upgrade;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.totomohiro.qtstudy.R;
import com.example.totomohiro.qtstudy.adapter.project.process.learning.LearningContentFileAdapter;
import com.example.totomohiro.qtstudy.adapter.project.process.upgrade.UpgradeTestVideoAdapter;
import com.example.totomohiro.qtstudy.ui.project.process.video.ProjectPracticeProcessVideoDetailsActivity;
import com.example.totomohiro.qtstudy.utils.Utils;
import com.yz.base.dialog.ProgressLoadingDialog;
import com.yz.base.dialog.WarnDialog;
import com.yz.base.mvp.BaseMVPActivity;
import com.yz.base.util.BaseUtil;
import com.yz.base.util.GsonUtil;
import com.yz.base.util.KLog;
import com.yz.net.bean.PageInfo;
import com.yz.net.bean.project.process.ModuleAppendix;
import com.yz.net.bean.project.process.ModuleJob;
import com.yz.net.bean.project.process.ModuleVideo;
import com.yz.net.bean.project.process.ModuleWork;
import com.yz.net.util.DownloadUtil;

import java.io.File;
import java.util.List;

/**
 * @description 项目升级测试模块详情
 */
public class UpgradeTestModuleDetailActivity extends BaseMVPActivity<UpgradeTestContract.View, UpgradeTestPresenter>
        implements UpgradeTestContract.View, OnItemClickListener, OnItemChildClickListener {

    /**
     * Top-bar title, read from the "title" extra in getBundle and shown by initView.
     */
    private String mTitle;
    private RecyclerView mRvUpgradeCourse;
    private RecyclerView mRvFileDownload;
    private LearningContentFileAdapter mLearningContentFileAdapter;
    private UpgradeTestVideoAdapter mUpgradeTestVideoAdapter;
    /**
     * Module whose files, videos and job initData requests. It is 0 when the "module_id" extra is
     * absent.
     */
    private long moduleId;
    /**
     * Loading dialog handed to DownloadUtil for the duration of a file download.
     */
    private ProgressLoadingDialog mDialog;
    private WebView mWebMentorProjectEvaluationContent;
    private TextView mTvMentorProjectEvaluationContent;
    /**
     * Tutor block, shown only when the first work has an approval text or an iframe value.
     */
    private ConstraintLayout mClTutor;

    @Override
    protected void initView(Bundle savedInstanceState) {
        mDialog = new ProgressLoadingDialog(this);
        ImageView iv_left = findViewById(R.id.iv_top_bar_left);
        TextView tv_title = findViewById(R.id.tv_top_bar_title);
        mRvUpgradeCourse = findViewById(R.id.rv_upgrade_course);
        mRvFileDownload = findViewById(R.id.rv_file_download);
        iv_left.setOnClickListener(v -> finish());
        tv_title.setText(mTitle);
        mRvUpgradeCourse.setLayoutManager(new GridLayoutManager(this, 2));
        mUpgradeTestVideoAdapter = new UpgradeTestVideoAdapter();
        // Each adapter gets its own header image, so a list that holds only its header is hidden
        // by the callbacks below instead.
        mUpgradeTestVideoAdapter.setHeaderView(Utils.getImageHeaderView(this, R.mipmap.pic_upgrade_test_video));
        mUpgradeTestVideoAdapter.setOnItemClickListener(this);
        mRvUpgradeCourse.setAdapter(mUpgradeTestVideoAdapter);
        mRvFileDownload.setLayoutManager(new LinearLayoutManager(this));
        mLearningContentFileAdapter = new LearningContentFileAdapter();
        mLearningContentFileAdapter.setHeaderView(Utils.getImageHeaderView(this, R.mipmap.pic_upgrade_test_file_head));
        mLearningContentFileAdapter.setOnItemClickListener(this);
        mLearningContentFileAdapter.setOnItemChildClickListener(this);
        mRvFileDownload.setAdapter(mLearningContentFileAdapter);
        mWebMentorProjectEvaluationContent = findViewById(R.id.web_mentor_project_evaluation_content);
        mClTutor = findViewById(R.id.cl_tutor);
        Utils.setLoadDataWebViewSetting(mWebMentorProjectEvaluationContent);
        mTvMentorProjectEvaluationContent = findViewById(R.id.tv_mentor_project_evaluation_content);
        Utils.setAddTutorWeChatMessageSpan(findViewById(R.id.tv_add_tutor_wechat_message), this);
    }

    @Override
    protected void initData() {
        if (mPresenter != null) {
            // The three requests are independent, and each result updates only its own views, so
            // their callbacks may arrive in any order.
            mPresenter.getFileList(2, moduleId);
            mPresenter.getVideoList(2,moduleId);
            mPresenter.getJob(2,moduleId);
        }
    }

    @Override
    protected void getBundle(Intent bundle) {
        mTitle = bundle.getStringExtra("title");
        moduleId = bundle.getLongExtra("module_id", 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_upgrade_test_module_detail;
    }

    @Override
    public void onGetVideoListSuccess(PageInfo<ModuleVideo> videoList) {
        // Visibility is decided from the adapter's data after replacement, so an empty page hides
        // the grid together with its header image.
        mUpgradeTestVideoAdapter.setNewInstance(videoList.getContent());
        if(mUpgradeTestVideoAdapter.getData().isEmpty()){
            mRvUpgradeCourse.setVisibility(View.GONE);
        }else {
            mRvUpgradeCourse.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onGetVideoListError(String msg) {
        KLog.e(msg);
        // Hiding on failure leaves no header-only or stale grid on screen.
        mRvUpgradeCourse.setVisibility(View.GONE);
    }

    @Override
    public void onGetFileListSuccess(PageInfo<ModuleAppendix> fileList) {
        mLearningContentFileAdapter.setNewInstance(fileList.getContent());
        if(mLearningContentFileAdapter.getData().isEmpty()){
            mRvFileDownload.setVisibility(View.GONE);
        }else {
            mRvFileDownload.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onGetFileListError(String msg) {
        KLog.e(msg);
        mRvFileDownload.setVisibility(View.GONE);
    }

    /**
     * The module-list callbacks belong to the shared contract. initData here never requests a
     * module list.
     */
    @Override
    public void onGetModelListSuccess(PageInfo<com.yz.net.bean.project.process.Module> moduleList) {

    }

    @Override
    public void onGetModelListError(String msg) {

    }

    @Override
    public void onGetJobSuccess(ModuleJob job) {
        // Only the first work is used. A null or empty works list leaves the web view and tutor
        // block as they were.
        List<ModuleWork> works = job.getWorks();
        if(works!=null&&!works.isEmpty()){
            ModuleWork moduleWork = works.get(0);
            String approveInfo = moduleWork.getApproveInfo();
            String iframe = moduleWork.getIframe();
            mWebMentorProjectEvaluationContent.setVisibility(View.VISIBLE);
            // The web view is cleared first, so earlier content does not stay behind when a new
            // branch loads or hides it.
            BaseUtil.loadDataWithBaseURL(mWebMentorProjectEvaluationContent, "");
            // There are three cases. If both values are empty, the tutor block is hidden and the
            // placeholder text is loaded. If approveInfo is present, it is loaded as HTML. If only
            // iframe is present, the web view is hidden and the iframe is shown through the text
            // span in the visible tutor block.
            if(TextUtils.isEmpty(approveInfo)&&TextUtils.isEmpty(iframe)){
                mClTutor.setVisibility(View.GONE);
                BaseUtil.loadDataWithBaseURL(mWebMentorProjectEvaluationContent,"暂无导师评价哦");
            }else {
                mClTutor.setVisibility(View.VISIBLE);
                if(!TextUtils.isEmpty(approveInfo)){
                    BaseUtil.loadDataWithBaseURL(mWebMentorProjectEvaluationContent,approveInfo);
                }else {
                    mWebMentorProjectEvaluationContent.setVisibility(View.GONE);
                }
                Utils.setMentorProjectEvaluationContentSpan(mTvMentorProjectEvaluationContent,this,iframe);
            }
        }

    }

    @Override
    public void onGetJobError(String msg) {
        KLog.e(msg);
        // A failed job request shows the same placeholder as an empty evaluation and hides the
        // tutor block.
        BaseUtil.loadDataWithBaseURL(mWebMentorProjectEvaluationContent,"暂无导师评价哦");
        mClTutor.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // This activity listens to both lists, so the adapter's identity tells which list was
        // tapped.
        if (adapter.equals(mUpgradeTestVideoAdapter)) {
            List<ModuleVideo> videoList = mUpgradeTestVideoAdapter.getData();
            Intent intent = new Intent(this, ProjectPracticeProcessVideoDetailsActivity.class);
            // The whole list is serialized so the details screen can offer it as a playlist, and
            // "current_id" chooses the video it starts on. Any type other than 5 makes that screen
            // read the list from these extras instead of fetching one.
            intent.putExtra("bean", GsonUtil.toJsonString(videoList));
            intent.putExtra("type", 2);
            intent.putExtra("current_id", videoList.get(position).getVideoId());
            startActivity(intent);
        }else if(adapter.equals(mLearningContentFileAdapter)){

        }
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        if(adapter.equals(mLearningContentFileAdapter)){
            int id = view.getId();
            // Only the download icon inside a file row triggers a download.
            if(id == R.id.iv_download){
                // A negative position is clamped to 0, so the first file is used.
                int tempPosition = position<0?0:position;
                ModuleAppendix moduleAppendix = mLearningContentFileAdapter.getData().get(tempPosition);
                // The name is the title, a dot, and the type DownloadUtil derives from the URL.
                // For example, title "Guide" with a URL typed "pdf" gives "Guide.pdf", which is
                // shown in the dialog and used for the saved file.
                String fileName = moduleAppendix.getTitle() + "." + DownloadUtil.getInstance().getFileType(moduleAppendix.getUrl());
                new WarnDialog(this, "将下载文件:\n" + fileName).rightText("下载", () -> {
                    // The download starts only after the dialog's right-hand "下载" button is
                    // tapped, and it shows mDialog while it runs.
                    DownloadUtil.getInstance().downloadFile(moduleAppendix.getUrl(), fileName, mDialog, UpgradeTestModuleDetailActivity.this, true, new DownloadUtil.OnDownloadListener() {
                        @Override
                        public void onDownloadSuccess(File file) {
                            // After a successful download every file row is re-bound.
                            mLearningContentFileAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onDownloading(int progress) {

                        }

                        @Override
                        public void onDownloadFailed(Exception e) {

                        }
                    });
                }).show();
            }
        }
    }
}
