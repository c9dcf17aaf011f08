/*
 * Shows one training operation task: its document title, the tutor's evaluation, whether it has
 * been rated, and a button that opens the requirements document. Values passed in the intent are
 * used directly when present. Otherwise initData asks TrainingOperationPresenter for the missing
 * pieces, and the results arrive in the contract callbacks. mLevel decides which of ModuleJob's
 * numbered title and URL pairs is used, and the evaluation callbacks can override the rated badge
 * first set from the intent.
 */
package com.example.totomohiro.qtstudy.ui.project.process.training.operation;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.totomohiro.qtstudy.R;
import com.example.totomohiro.qtstudy.utils.Utils;
import com.yz.base.mvp.BaseMVPActivity;
import com.yz.base.util.BaseUtil;
import com.yz.base.util.KLog;
import com.yz.net.bean.project.process.ModuleJob;

/**
 * 实训项目操作任务详情界面
 */
public class TrainingOperationTaskDetailsActivity extends BaseMVPActivity<TrainingOperationContract.View,
        TrainingOperationPresenter> implements TrainingOperationContract.View , View.OnClickListener{
    private TextView mTvTitle;
    /**
     * Sets only the first badge state. getModuleWorkMyListSuccess forces it to rated when any
     * evaluation content exists, and the error callback forces it to unrated.
     */
    private boolean mIsRated;
    /**
     * Starts empty, but getBundle replaces it with the extra, which is null when absent.
     * TextUtils.isEmpty in initData treats null and empty alike, so either one triggers a fetch.
     */
    private String mDocTitle = "";
    private String mDocUrl = "";
    /**
     * 0 when the "jobId" extra is missing, and sent unchanged to both presenter requests.
     */
    private long mJobId;
    /**
     * Picks the document pair in onTrainingOperationGetOneSuccess and is also sent with the
     * evaluation request.
     */
    private int mLevel = 1;
    private TextView mTvEvaluationStatus;
    /**
     * When approveInfo is present, it and mIframe go straight to the success callback without a
     * network call. An iframe alone still causes a fetch.
     */
    private String mApproveInfo;
    private String mIframe;
    private ConstraintLayout mClTutor;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_training_operation_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ImageView ivTopBarLeft = findViewById(R.id.iv_top_bar_left);
        TextView tvTopBarTitle = findViewById(R.id.tv_top_bar_title);
        mTvTitle = findViewById(R.id.tv_title);
        mTvEvaluationStatus = findViewById(R.id.tv_evaluation_status);
        Button btViewRequirementsDocument = findViewById(R.id.bt_view_requirements_document);
        mWebMentorProjectEvaluationContent = findViewById(R.id.web_mentor_project_evaluation_content);
        mClTutor = findViewById(R.id.cl_tutor);

        ivTopBarLeft.setOnClickListener(this);
        tvTopBarTitle.setText("实训项目操作");
        btViewRequirementsDocument.setOnClickListener(this);

        // 设置评级状态
        setRatedView(mTvEvaluationStatus,mIsRated);

        // Web导师评价内容
        Utils.setLoadDataWebViewSetting(mWebMentorProjectEvaluationContent);
        // TextView导师评价内容
        mTvMentorProjectEvaluationContent = findViewById(R.id.tv_mentor_project_evaluation_content);

        /**
         * 添加导师微信提示信息
         */
        TextView tvAddTutorWeChatMessage = findViewById(R.id.tv_add_tutor_wechat_message);
        Utils.setAddTutorWeChatMessageSpan(tvAddTutorWeChatMessage,this);
    }

    /**
     * Background, text color and label are always switched together, so the badge shows either
     * fully rated or fully unrated styling.
     */
    private void setRatedView(TextView tvEvaluationStatus,boolean isRated){
        // 设置评级状态
        if(isRated){
            tvEvaluationStatus.setBackgroundResource(R.drawable.bg_is_rated_task);
            tvEvaluationStatus.setTextColor(getResources().getColor(R.color.ff9d64ff));
            tvEvaluationStatus.setText(R.string.is_rated);
        }else{
            tvEvaluationStatus.setBackgroundResource(R.drawable.bg_not_unlocked_task);
            tvEvaluationStatus.setTextColor(getResources().getColor(R.color.ff848384));
            tvEvaluationStatus.setText(R.string.not_rated);
        }
    }

    @Override
    protected void initData() {
        if(mPresenter != null){
            // 获取任务评价内容
            if(TextUtils.isEmpty(mApproveInfo)){
                mPresenter.getModuleWorkMyList(mJobId, mLevel);
            }else {
                getModuleWorkMyListSuccess(mApproveInfo,mIframe);
            }
            // 获取任务详情标题
            if(TextUtils.isEmpty(mDocTitle)){
                mPresenter.trainingOperationGetOne(mJobId);
            }else {
                mTvTitle.setText(mDocTitle);
            }
        }
    }

    @Override
    protected void getBundle(Intent extras) {
        mIsRated = extras.getBooleanExtra("isRated",false);
        mDocTitle = extras.getStringExtra("docTitle");
        mDocUrl = extras.getStringExtra("docUrl");
        mJobId = extras.getLongExtra("jobId", 0);
        mLevel = extras.getIntExtra("level", 1);
        mApproveInfo = extras.getStringExtra("approveInfo");
        mIframe = extras.getStringExtra("iframe");
    }

    @Override
    public void onTrainingOperationGetOneSuccess(ModuleJob body) {
        // Level 1 uses the unnumbered getters and levels 2 to 5 the numbered ones. Any other level
        // keeps the title and URL from the intent, so with level 7 the title is set to whatever
        // getBundle stored, possibly null.
        switch (mLevel){
            case 1:
                mDocTitle = body.getDocTitle();
                mDocUrl = body.getDocUrl();
                break;
            case 2:
                mDocTitle = body.getDocTitle2();
                mDocUrl = body.getDocUrl2();
                break;
            case 3:
                mDocTitle = body.getDocTitle3();
                mDocUrl = body.getDocUrl3();
                break;
            case 4:
                mDocTitle = body.getDocTitle4();
                mDocUrl = body.getDocUrl4();
                break;
            case 5:
                mDocTitle = body.getDocTitle5();
                mDocUrl = body.getDocUrl5();
                break;
        }

        mTvTitle.setText(mDocTitle);
    }

    @Override
    public void onTrainingOperationGetOneError(String msg) {
        KLog.e(msg);
    }

    /**
     * Assigned in initView along with the other views, though declared here beside the callbacks
     * that fill them.
     */
    private WebView mWebMentorProjectEvaluationContent;
    private TextView mTvMentorProjectEvaluationContent;

    @Override
    public void getModuleWorkMyListSuccess(String approveInfo, String iframe) {
        // Web加载内容HTML字符串
        mWebMentorProjectEvaluationContent.setVisibility(View.VISIBLE);
        // Loads an empty string first so earlier content is replaced before the branches below
        // run.
        BaseUtil.loadDataWithBaseURL(mWebMentorProjectEvaluationContent, "");

        // With neither field, the tutor block is hidden, placeholder text goes into the web view
        // and the badge stays as it was. With either field, the badge becomes rated. For example,
        // an empty approveInfo with iframe set hides the web view and shows only the span text.
        if(TextUtils.isEmpty(approveInfo) && TextUtils.isEmpty(iframe)){
            mClTutor.setVisibility(View.GONE);
            BaseUtil.loadDataWithBaseURL(mWebMentorProjectEvaluationContent, "暂无导师评价哦");
        }else {
            mClTutor.setVisibility(View.VISIBLE);
            // Web评价内容
            if(!TextUtils.isEmpty(approveInfo)){
                BaseUtil.loadDataWithBaseURL(mWebMentorProjectEvaluationContent, approveInfo);
            }else {
                mWebMentorProjectEvaluationContent.setVisibility(View.GONE);
            }
            // TextView评价内容及图片
            Utils.setMentorProjectEvaluationContentSpan(
                    mTvMentorProjectEvaluationContent,this,iframe);

            // 设置评级状态
            setRatedView(mTvEvaluationStatus,true);
        }
    }

    @Override
    public void getModuleWorkMyListError(String msg) {
        KLog.e(msg);

        // Web加载内容HTML字符串
        BaseUtil.loadDataWithBaseURL(mWebMentorProjectEvaluationContent, "暂无导师评价哦");
        mClTutor.setVisibility(View.GONE);
        // 设置评级状态
        setRatedView(mTvEvaluationStatus,false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_top_bar_left:
                finish();
                break;
            case R.id.bt_view_requirements_document:
                // 跳转阅览需求文档
                Intent intent = new Intent(this, ViewRequirementsDocumentActivity.class);
                // mDocUrl comes from the intent or from the level-selected fetch result, and may
                // still be null or empty if neither supplied one.
                intent.putExtra("docUrl",mDocUrl);
                startActivity(intent);
                break;
        }
    }
}
