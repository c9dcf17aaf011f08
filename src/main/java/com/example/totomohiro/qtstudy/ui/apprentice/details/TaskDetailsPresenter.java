/*
 * Fetches one task with a GET request keyed by its id and passes the data or the server's message
 * to the attached view. Replies that arrive after the view has detached are dropped.
 */
package com.example.totomohiro.qtstudy.ui.apprentice.details;

import com.yz.base.mvp.BasePresenterImpl;
import com.yz.net.NetWorkRequest;
import com.yz.net.bean.NetWorkBody;
import com.yz.net.bean.apprentice.TaskStudentListBean;
import com.yz.net.callback.NetWorkCallBack;
import com.yz.net.config.Urls;

import java.util.HashMap;
import java.util.Map;

public class TaskDetailsPresenter extends BasePresenterImpl<TaskDetailsContract.View>
        implements TaskDetailsContract.Presenter {

    @Override
    public void getTaskDetails(long taskId) {
        Map<String, String> params = new HashMap<>();
        // The id is sent as text, so 42 is sent as "42".
        params.put("taskId", String.valueOf(taskId));
        NetWorkRequest.getInstance().get(Urls.APPRENTICE_TASK_DETAILS, params, new NetWorkCallBack<TaskStudentListBean>() {
            @Override
            public void onSuccess(NetWorkBody<TaskStudentListBean> body) {
                // mView is checked inside the callback because the screen may be closed before the
                // reply arrives.
                if (mView != null) {
                    mView.onGetTaskDetailsSuccess(body.getData());
                }
            }

            @Override
            public void onError(NetWorkBody<TaskStudentListBean> body) {
                if (mView != null) {
                    // Only the message is passed on; the response data is not used on error.
                    mView.onError(body.getMessage());
                }
            }
        });
    }
}
