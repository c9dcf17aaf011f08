/*
 * Turns each request into an interactor call and maps the reply back to RecruitDetailsView. A
 * success passes the body's data to the matching view method, and every failure goes to the shared
 * onError with the server's message. It holds no state besides the interactor and the view, so its
 * calls are independent of each other.
 */
package com.example.totomohiro.qtstudy.ui.recruitment.details;

import com.yz.net.bean.NetWorkBody;
import com.yz.net.bean.recruiment.CompanyDetailsBean;
import com.yz.net.bean.recruiment.CompanyVideoBean;
import com.yz.net.bean.recruiment.PostInfoBean;
import com.yz.net.callback.NetWorkCallBack;

import java.util.List;

/**
 * A job post, its company, the company's videos, and applying for the post.
 */
public class RecruitDetailsPresenter {

    private final RecruitDetailsInteractor interactor;
    private final RecruitDetailsView view;

    /**
     * There is no attach or detach step. The view given here receives every answer for as long as
     * the presenter's requests are running.
     */
    public RecruitDetailsPresenter(RecruitDetailsInteractor interactor, RecruitDetailsView view) {
        this.interactor = interactor;
        this.view = view;
    }

    public void getPostInfo(int companyPostId) {
        interactor.getPostInfo(companyPostId, new NetWorkCallBack<PostInfoBean>() {
            @Override
            public void onSuccess(NetWorkBody<PostInfoBean> body) {
                view.onGetPostInfoSuccess(body.getData());
            }

            @Override
            public void onError(NetWorkBody<PostInfoBean> body) {
                view.onError(body.getMessage());
            }
        });
    }

    public void getCompanyDetails(int companyId) {
        interactor.getCompanyDetails(companyId, new NetWorkCallBack<CompanyDetailsBean>() {
            @Override
            public void onSuccess(NetWorkBody<CompanyDetailsBean> body) {
                view.onGetCompanyDetailsSuccess(body.getData());
            }

            @Override
            public void onError(NetWorkBody<CompanyDetailsBean> body) {
                view.onError(body.getMessage());
            }
        });
    }

    public void getCompanyVideo(int companyId) {
        interactor.getCompanyVideo(companyId, new NetWorkCallBack<List<CompanyVideoBean>>() {
            @Override
            public void onSuccess(NetWorkBody<List<CompanyVideoBean>> body) {
                view.onCompanyVideoSuccess(body.getData());
            }

            @Override
            public void onError(NetWorkBody<List<CompanyVideoBean>> body) {
                view.onError(body.getMessage());
            }
        });
    }

    public void isFocus(int companyPostId) {
        interactor.isFocus(companyPostId, new NetWorkCallBack<String>() {
            @Override
            public void onSuccess(NetWorkBody<String> body) {
                // The apply status arrives as text and is read with Boolean.parseBoolean. Only a
                // case-insensitive "true" gives true, and any other text, or null, gives false.
                view.onIsFocusSuccess(Boolean.parseBoolean(body.getData()));
            }

            @Override
            public void onError(NetWorkBody<String> body) {
                view.onError(body.getMessage());
            }
        });
    }

    public void focus(int companyPostId) {
        interactor.focus(companyPostId, new NetWorkCallBack<String>() {
            @Override
            public void onSuccess(NetWorkBody<String> body) {
                // Passes the body's message, not its data, to onFocusSuccess.
                view.onFocusSuccess(body.getMessage());
            }

            @Override
            public void onError(NetWorkBody<String> body) {
                view.onError(body.getMessage());
            }
        });
    }
}
