/*
 * Each success callback belongs to one presenter method. A screen needs a real body only for the
 * callback of the list it actually loads.
 */
package com.example.totomohiro.qtstudy.ui.user.recruitment;

import com.yz.net.bean.PageInfo;
import com.yz.net.bean.recruiment.MyRecruitmentListBean;

/**
 * Answers of RecruitmentPresenter, shared by MyRecruitmentActivity and RecruitmentMyActivity.
 */
public interface RecruitmentView {

    void onGetRecruitmentMySuccess(PageInfo<MyRecruitmentListBean> data);

    void onGetMyRecruitmentSuccess(PageInfo<MyRecruitmentListBean> data);

    void onError(String msg);
}
