/*
 * Shows one company's logo, name, staff size and HR contact. initView binds the widgets that
 * onGetCompanyDetailsSuccess writes to, so it must have run before that answer arrives. initData
 * builds a one-off presenter that is not kept in a field and sends the single details request. The
 * answer then arrives through the shared RecruitDetailsView callbacks.
 */
package com.example.totomohiro.qtstudy.ui.recruitment.company.details;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.totomohiro.qtstudy.R;
import com.example.totomohiro.qtstudy.glide.ShowImageUtils;
import com.example.totomohiro.qtstudy.ui.recruitment.details.RecruitDetailsInteractor;
import com.example.totomohiro.qtstudy.ui.recruitment.details.RecruitDetailsPresenter;
import com.example.totomohiro.qtstudy.ui.recruitment.details.RecruitDetailsView;
import com.yz.base.BaseActivity;
import com.yz.base.util.ToastUtil;
import com.yz.net.bean.recruiment.CompanyDetailsBean;
import com.yz.net.bean.recruiment.CompanyVideoBean;
import com.yz.net.bean.recruiment.PostInfoBean;

import java.util.List;

/**
 * 招聘模块 企业详情页: the company of the "companyId" extra, through the job post screen's
 * presenter, so only onGetCompanyDetailsSuccess and onError do any work here.
 */
public class CompanyDetailsActivity extends BaseActivity implements RecruitDetailsView {

    private ImageView logoImg;
    private TextView companyName;
    private TextView companySize;
    private TextView HRName;
    private TextView HRPosition;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_details;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        findViewById(R.id.iv_top_bar_left).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_top_bar_title)).setText("企业详情");
        logoImg = findViewById(R.id.logoImg);
        companyName = findViewById(R.id.companyName);
        companySize = findViewById(R.id.companySize);
        HRName = findViewById(R.id.HRName);
        HRPosition = findViewById(R.id.HRPosition);
    }

    @Override
    protected void initData() {
        // A missing companyId extra becomes 0, and that 0 is still sent as the id in the request
        // path.
        new RecruitDetailsPresenter(new RecruitDetailsInteractor(), this)
                .getCompanyDetails(getIntent().getIntExtra("companyId", 0));
    }

    @Override
    public void onGetCompanyDetailsSuccess(CompanyDetailsBean companyDetailsBean) {
        ShowImageUtils.showImageView(this, companyDetailsBean.getLogo(), logoImg);
        companyName.setText(companyDetailsBean.getFullName());
        companySize.setText(companyDetailsBean.getStaffSize());
        HRName.setText(companyDetailsBean.getHrName());
        // The position line joins the company's full name and the HR post with a dot. For example,
        // full name A and post B give "A.B".
        HRPosition.setText(companyDetailsBean.getFullName() + "." + companyDetailsBean.getHrPost());
    }

    @Override
    public void onError(String message) {
        // Any failing request of this screen's presenter ends here as a toast of the server
        // message.
        ToastUtil.show(message);
    }

    /**
     * Left empty because this screen only calls getCompanyDetails. The post, video and apply
     * answers are never triggered from here.
     */
    @Override
    public void onGetPostInfoSuccess(PostInfoBean postInfoBean) {
    }

    @Override
    public void onCompanyVideoSuccess(List<CompanyVideoBean> companyVideoBeanList) {
    }

    @Override
    public void onIsFocusSuccess(boolean isFocus) {
    }

    @Override
    public void onFocusSuccess(String message) {
    }
}
