/*
 * Callbacks for the job post and company screens, one per presenter request, plus a single error
 * sink.
 */
package com.example.totomohiro.qtstudy.ui.recruitment.details;

import com.yz.net.bean.recruiment.CompanyDetailsBean;
import com.yz.net.bean.recruiment.CompanyVideoBean;
import com.yz.net.bean.recruiment.PostInfoBean;

import java.util.List;

/**
 * Answers of RecruitDetailsPresenter; onError is the one sink for every request.
 */
public interface RecruitDetailsView {

    void onGetPostInfoSuccess(PostInfoBean postInfoBean);

    void onGetCompanyDetailsSuccess(CompanyDetailsBean companyDetailsBean);

    void onCompanyVideoSuccess(List<CompanyVideoBean> companyVideoBeanList);

    /**
     * True only when the server's apply status text parses as true.
     */
    void onIsFocusSuccess(boolean isFocus);

    /**
     * Gets the server's message for a successful application, not a data object.
     */
    void onFocusSuccess(String message);

    void onError(String message);
}
