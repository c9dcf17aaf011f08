/*
 * Posts the name, phone and message to the leave-message endpoint and tells the view of success or
 * of the server's error message.
 */
package com.example.totomohiro.qtstudy.ui.project.process.main.leave;

import com.yz.base.mvp.BasePresenterImpl;
import com.yz.net.NetWorkRequest;
import com.yz.net.bean.NetWorkBody;
import com.yz.net.callback.NetWorkCallBack;
import com.yz.net.config.Urls;

import java.util.HashMap;
import java.util.Map;

public class LeaveMessagePresenter extends BasePresenterImpl<LeaveMessageContract.View>
        implements LeaveMessageContract.Presenter {

    @Override
    public void leaveMessage(String name, String phone, String message) {
        // The three fields are sent as given; any check for empty fields is left to the caller.
        Map<String, String> params = new HashMap<>();
        params.put("name", name);
        params.put("phone", phone);
        params.put("message", message);
        NetWorkRequest.getInstance().postMap(Urls.LEAVE_MESSAGE, params, new NetWorkCallBack<String>() {
            @Override
            public void onSuccess(NetWorkBody<String> body) {
                if (mView != null) {
                    // The reply's data is discarded, so success carries no value to the view.
                    mView.onLeaveMessageSuccess();
                }
            }

            @Override
            public void onError(NetWorkBody<String> body) {
                if (mView != null) {
                    mView.onLeaveMessageError(body.getMessage());
                }
            }
        });
    }
}
