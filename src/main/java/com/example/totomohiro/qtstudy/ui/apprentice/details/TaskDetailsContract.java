/*
 * Defines the calls between the task details screen and its presenter: one request, plus a success
 * or error reply.
 */
package com.example.totomohiro.qtstudy.ui.apprentice.details;

import com.yz.base.mvp.BasePresenter;
import com.yz.base.mvp.BaseView;
import com.yz.net.bean.apprentice.TaskStudentListBean;

public interface TaskDetailsContract {

    interface View extends BaseView {
        void onGetTaskDetailsSuccess(TaskStudentListBean task);

        void onError(String msg);
    }

    interface Presenter extends BasePresenter<TaskDetailsContract.View> {
        void getTaskDetails(long taskId);
    }
}
