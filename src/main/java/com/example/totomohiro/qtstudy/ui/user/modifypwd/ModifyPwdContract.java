/*
 * Pairs the password-change view and presenter. The presenter takes the new password twice and
 * answers with a success callback that carries no data, or an error with a message.
 */
package com.example.totomohiro.qtstudy.ui.user.modifypwd;

import com.yz.base.mvp.BasePresenter;
import com.yz.base.mvp.BaseView;

public class ModifyPwdContract {
    interface View extends BaseView {
        void modifyPwdSuccess();

        void modifyPwdError(String msg);
    }

    interface Presenter extends BasePresenter<ModifyPwdContract.View> {
        void modifyPwd(String oldPwd, String newPwd, String newPwd2);
    }
}
