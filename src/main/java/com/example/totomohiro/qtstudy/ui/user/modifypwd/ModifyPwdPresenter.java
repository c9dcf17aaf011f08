/*
 * Sends a password change as a form post to MODIFY_PWD and reports the outcome to the attached
 * view.
 */
package com.example.totomohiro.qtstudy.ui.user.modifypwd;

import com.yz.base.mvp.BasePresenterImpl;
import com.yz.net.NetWorkRequest;
import com.yz.net.bean.NetWorkBody;
import com.yz.net.callback.NetWorkCallBack;
import com.yz.net.config.Urls;

import java.util.HashMap;
import java.util.Map;

/**
 * Checks that both copies of the new password match, then sends the old and the new one.
 */
public class ModifyPwdPresenter extends BasePresenterImpl<ModifyPwdContract.View>
        implements ModifyPwdContract.Presenter {

    @Override
    public void modifyPwd(String oldPwd, String newPwd, String newPwd2) {
        // The comparison is exact and case-sensitive, so "abc" and "abc " differ. On a mismatch
        // nothing is sent, and the view gets a local message instead of a server one.
        if (!newPwd.equals(newPwd2)) {
            mView.modifyPwdError("两次输入的新密码不一致");
            return;
        }
        Map<String, String> params = new HashMap<>();
        // Only the old password and the first copy of the new one go to the server. The repeat
        // copy serves only the check above.
        params.put("oldPassword", oldPwd);
        params.put("newPassword", newPwd);
        NetWorkRequest.getInstance().postMap(Urls.MODIFY_PWD, params, new NetWorkCallBack<String>() {
            @Override
            public void onSuccess(NetWorkBody<String> body) {
                if (mView != null) {
                    // Success carries no message, and the reply body is ignored.
                    mView.modifyPwdSuccess();
                }
            }

            @Override
            public void onError(NetWorkBody<String> body) {
                if (mView != null) {
                    mView.modifyPwdError(body.getMessage());
                }
            }
        });
    }
}
