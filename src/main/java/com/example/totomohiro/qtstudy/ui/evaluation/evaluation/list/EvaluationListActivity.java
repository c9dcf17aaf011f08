/*
 * Academic assessment screen with a top bar, three links that open web intro pages for
 * assessments, and a two-column grid of courses loaded through the presenter. The course request
 * starts in initData, and the presenter answers through getInnovativeThinkListSuccess or
 * getInnovativeThinkListError, which decide whether the grid is visible. Each link and each grid
 * item first checks the saved sign-in flag and sends signed-out users to the login screen instead
 * of opening the page.
 */
package com.example.totomohiro.qtstudy.ui.evaluation.evaluation.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.totomohiro.qtstudy.R;
import com.example.totomohiro.qtstudy.adapter.evaluation.EvaluationInnovativeThinkAdapter;
import com.example.totomohiro.qtstudy.ui.course.details.CoursePlayDetailsActivity;
import com.example.totomohiro.qtstudy.ui.login.LoginActivity;
import com.example.totomohiro.qtstudy.ui.web.WebViewActivity;
import com.example.totomohiro.qtstudy.utils.Utils;
import com.yz.base.mvp.BaseMVPActivity;
import com.yz.base.util.SpUtil;
import com.yz.net.bean.PageInfo;
import com.yz.net.bean.innovate.InnovativeThinkBean;
import com.yz.net.config.Urls;

public class EvaluationListActivity extends BaseMVPActivity<EvaluationListContract.View, EvaluationListPresenter>
        implements View.OnClickListener, EvaluationListContract.View, OnItemClickListener {
    private RecyclerView mRecyclerView;
    /**
     * Backs the grid; its data list is replaced by each successful load and read again by
     * onItemClick to find the tapped course.
     */
    private EvaluationInnovativeThinkAdapter mEvaluationInnovativeThinkAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_evaluation_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ImageView ivBack = findViewById(R.id.iv_top_bar_left);
        ivBack.setOnClickListener(this);

        TextView tvTitle = findViewById(R.id.tv_top_bar_title);
        tvTitle.setText("学业测评");

        View tvSeeCareer = findViewById(R.id.tv_see_more_1);
        tvSeeCareer.setOnClickListener(this);

        View tvSeeMbti = findViewById(R.id.tv_see_more_2);
        tvSeeMbti.setOnClickListener(this);

        View tvSeeCareerAnchor = findViewById(R.id.tv_see_more_3);
        tvSeeCareerAnchor.setOnClickListener(this);

        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new GridLayoutManager(EvaluationListActivity.this, 2));

        mEvaluationInnovativeThinkAdapter = new EvaluationInnovativeThinkAdapter();
        // The header image belongs to the adapter, so it shows and hides together with the grid.
        mEvaluationInnovativeThinkAdapter.setHeaderView(Utils.getImageHeaderView(this, R.mipmap.pic_evaluation_video_header));
        mEvaluationInnovativeThinkAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mEvaluationInnovativeThinkAdapter);
    }

    @Override
    protected void getBundle(Intent intent) {

    }

    @Override
    protected void initData() {
        // With no presenter attached nothing is requested, and the grid keeps its empty initial
        // state.
        if (mPresenter != null) {
            // Asks for the course list with the fixed argument "6"; the answer arrives through one
            // of the two callbacks below.
            mPresenter.getInnovativeThinkList("6");
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_top_bar_left) {
            finish();
        } else if (id == R.id.tv_see_more_1) {
            // Signed-out users are sent to the login screen in place of the intro page.
            if (SpUtil.isSign()) {
                Intent intent = new Intent(EvaluationListActivity.this, WebViewActivity.class);
                intent.putExtra("url", Urls.getWebUrl() + "answerDesc?courseTitle=" + "职业兴趣测评");
                intent.putExtra("enable_hor", false);
                startActivity(intent);
            } else {
                startActivity(LoginActivity.class);
            }

        } else if (id == R.id.tv_see_more_2) {
            if (SpUtil.isSign()) {
                Intent intent = new Intent(EvaluationListActivity.this, WebViewActivity.class);
                intent.putExtra("url", Urls.getWebUrl() + "answerDesc?courseTitle=" + "MBTI职业性格测评");
                intent.putExtra("enable_hor", false);
                startActivity(intent);
            } else {
                startActivity(LoginActivity.class);
            }
        } else if (id == R.id.tv_see_more_3) {
            if (SpUtil.isSign()) {
                Intent intent = new Intent(EvaluationListActivity.this, WebViewActivity.class);
                intent.putExtra("url", Urls.getWebUrl() + "answerDesc?courseTitle=" + "职业锚测评");
                intent.putExtra("enable_hor", false);
                startActivity(intent);
            } else {
                startActivity(LoginActivity.class);
            }
        }
    }

    @Override
    public void getInnovativeThinkListSuccess(PageInfo<InnovativeThinkBean> pageInfo) {
        // Replaces the grid's items with this page's content rather than appending to them.
        mEvaluationInnovativeThinkAdapter.setNewInstance(pageInfo.getContent());
        // An empty result hides the whole grid, header included, so the screen shows only the top
        // section.
        mRecyclerView.setVisibility(mEvaluationInnovativeThinkAdapter.getData().isEmpty() ? View.GONE : View.VISIBLE);

    }

    @Override
    public void getInnovativeThinkListError(String msg) {
        // On failure the grid is hidden, but any items from an earlier load stay in the adapter.
        mRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        if (SpUtil.isSign()) {
            Intent intent = new Intent(EvaluationListActivity.this, CoursePlayDetailsActivity.class);
            // Reads the course id from the adapter's data at the clicked position and opens course
            // details with type 2 and comments hidden.
            intent.putExtra("id", mEvaluationInnovativeThinkAdapter.getData().get(position).getCourseId());
            intent.putExtra("type", 2);
            intent.putExtra("hide_comment", true);
            startActivity(intent);
        } else {
            startActivity(LoginActivity.class);
        }
    }
}
