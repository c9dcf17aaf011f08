/*
 * Forwards a task page request to MyTaskListInteractor and passes the reply's page data, or the
 * server message, to MyTaskListView.
 */
package com.example.totomohiro.qtstudy.ui.user.task;

import com.yz.net.bean.NetWorkBody;
import com.yz.net.bean.PageInfo;
import com.yz.net.bean.apprentice.TaskStudentListBean;
import com.yz.net.callback.NetWorkCallBack;

/**
 * Passes a page of the student's tasks of one status to the view.
 */
public class MyTaskListPresenter {

    private final MyTaskListInteractor interactor;
    private final MyTaskListView view;

    public MyTaskListPresenter(MyTaskListInteractor interactor, MyTaskListView view) {
        this.interactor = interactor;
        this.view = view;
    }

    /**
     * No paging state is kept here. The caller picks pageNum, pageSize and taskStatus on every
     * call, and the answer does not say which status it was for.
     */
    public void getTaskList(int pageNum, int pageSize, int taskStatus) {
        interactor.getTaskList(pageNum, pageSize, taskStatus, new NetWorkCallBack<PageInfo<TaskStudentListBean>>() {
            @Override
            public void onSuccess(NetWorkBody<PageInfo<TaskStudentListBean>> body) {
                view.onGetTaskListSuccess(body.getData());
            }

            @Override
            public void onError(NetWorkBody<PageInfo<TaskStudentListBean>> body) {
                view.onError(body.getMessage());
            }
        });
    }
}
