/*
 * Routes the profile calls of ModifyUserInfoInteractor to ModifyUserInfoView, each with its own
 * success and error callback. Nothing here links upImg to modifyInfo. An uploaded address reaches
 * the profile only if the caller puts it into the JSON it later passes to modifyInfo.
 */
package com.example.totomohiro.qtstudy.ui.user.modify;

import com.yz.net.bean.NetWorkBody;
import com.yz.net.bean.user.GetUserInfoBean;
import com.yz.net.callback.NetWorkCallBack;

import java.io.File;

import org.json.JSONObject;

public class ModifyUserInfoPresenter {
    private final ModifyUserInfoInteractor interactor;
    private final ModifyUserInfoView view;

    public ModifyUserInfoPresenter(ModifyUserInfoInteractor interactor, ModifyUserInfoView view) {
        this.interactor = interactor;
        this.view = view;
    }

    public void getUserInfo() {
        interactor.getUserInfo(new NetWorkCallBack<GetUserInfoBean>() {
            @Override
            public void onSuccess(NetWorkBody<GetUserInfoBean> body) {
                view.onGetUserInfoSuccess(body.getData());
            }

            @Override
            public void onError(NetWorkBody<GetUserInfoBean> body) {
                view.onGetUserInfoError(body.getMessage());
            }
        });
    }

    public void upImg(File file) {
        interactor.upImg(file, new NetWorkCallBack<String>() {
            @Override
            public void onSuccess(NetWorkBody<String> body) {
                // The upload reply's data is the file address, handed on as the head picture.
                view.onUpImgSuccess(body.getData());
            }

            @Override
            public void onError(NetWorkBody<String> body) {
                view.onUpImgError(body.getMessage());
            }
        });
    }

    public void modifyInfo(JSONObject json) {
        interactor.modifyInfo(json, new NetWorkCallBack<String>() {
            @Override
            public void onSuccess(NetWorkBody<String> body) {
                // Success reports the server's message, and the reply's data is not used.
                view.onModifySuccess(body.getMessage());
            }

            @Override
            public void onError(NetWorkBody<String> body) {
                view.onModifyError(body.getMessage());
            }
        });
    }
}
