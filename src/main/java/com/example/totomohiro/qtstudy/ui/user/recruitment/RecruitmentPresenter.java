/*
 * Requests a page of one of the two application lists and hands it to RecruitmentView. The two
 * methods differ only in the URL and in which success callback they call. Both send failures to
 * the same onError, so a view loading both lists cannot tell which one failed.
 */
package com.example.totomohiro.qtstudy.ui.user.recruitment;

import com.yz.net.bean.NetWorkBody;
import com.yz.net.bean.PageInfo;
import com.yz.net.bean.recruiment.MyRecruitmentListBean;
import com.yz.net.callback.NetWorkCallBack;
import com.yz.net.config.Urls;

/**
 * Pages of "我应聘的" (getMyRecruitment) and "招聘我的" (getRecruitmentMy).
 */
public class RecruitmentPresenter {

    private final RecruitmentInteractor interactor;
    private final RecruitmentView view;

    public RecruitmentPresenter(RecruitmentInteractor interactor, RecruitmentView view) {
        this.interactor = interactor;
        this.view = view;
    }

    public void getMyRecruitment(int pageNum, int pageSize) {
        interactor.getPage(Urls.GET_MY_RECRUITMENT, pageNum, pageSize, new NetWorkCallBack<PageInfo<MyRecruitmentListBean>>() {
            @Override
            public void onSuccess(NetWorkBody<PageInfo<MyRecruitmentListBean>> body) {
                view.onGetMyRecruitmentSuccess(body.getData());
            }

            @Override
            public void onError(NetWorkBody<PageInfo<MyRecruitmentListBean>> body) {
                view.onError(body.getMessage());
            }
        });
    }

    /**
     * Uses GET_RECRUITMENT_MY. Apart from the swapped word order, its name matches
     * getMyRecruitment, so check which one a screen calls.
     */
    public void getRecruitmentMy(int pageNum, int pageSize) {
        interactor.getPage(Urls.GET_RECRUITMENT_MY, pageNum, pageSize, new NetWorkCallBack<PageInfo<MyRecruitmentListBean>>() {
            @Override
            public void onSuccess(NetWorkBody<PageInfo<MyRecruitmentListBean>> body) {
                view.onGetRecruitmentMySuccess(body.getData());
            }

            @Override
            public void onError(NetWorkBody<PageInfo<MyRecruitmentListBean>> body) {
                view.onError(body.getMessage());
            }
        });
    }
}
