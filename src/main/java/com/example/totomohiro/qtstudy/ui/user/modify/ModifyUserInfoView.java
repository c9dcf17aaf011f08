/*
 * Callbacks of ModifyUserInfoPresenter: one success and one error method for each of its three
 * requests.
 */
package com.example.totomohiro.qtstudy.ui.user.modify;

import com.yz.net.bean.user.GetUserInfoBean;

public interface ModifyUserInfoView {
    void onModifySuccess(String msg);

    void onModifyError(String msg);

    /** The uploaded image's address. */
    void onUpImgSuccess(String headPic);

    void onUpImgError(String msg);

    void onGetUserInfoSuccess(GetUserInfoBean data);

    void onGetUserInfoError(String msg);
}
