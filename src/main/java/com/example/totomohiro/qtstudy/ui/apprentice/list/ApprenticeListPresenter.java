/*
 * Forwards three interactor requests and hands each answer's data straight to the view:
 * first-level task types, second-level types under a chosen first-level type, and a page of tasks
 * filtered by title and both types. The presenter keeps no state of its own. Each call builds a
 * fresh callback that routes success to the matching view method and failure to the view's single
 * onError with the body's message. A screen can therefore tell which request failed only from what
 * it had just asked for.
 */
package com.example.totomohiro.qtstudy.ui.apprentice.list;

import com.yz.net.bean.DictBean;
import com.yz.net.bean.NetWorkBody;
import com.yz.net.bean.PageInfo;
import com.yz.net.bean.apprentice.TaskStudentListBean;
import com.yz.net.callback.NetWorkCallBack;

import java.util.List;

/**
 * Passes the task type and task list answers to the view; every failure goes to onError.
 */
public class ApprenticeListPresenter {

    /**
     * Does the requests; every reply comes back through the callbacks built in the methods below.
     */
    private final ApprenticeListInteractor interactor;
    private final ApprenticeListView view;

    public ApprenticeListPresenter(ApprenticeListInteractor interactor, ApprenticeListView view) {
        this.interactor = interactor;
        this.view = view;
    }

    public void getScreen1() {
        interactor.getScreen1(new NetWorkCallBack<List<DictBean>>() {
            @Override
            public void onSuccess(NetWorkBody<List<DictBean>> body) {
                view.onGetScreen1Success(body.getData());
            }

            @Override
            public void onError(NetWorkBody<List<DictBean>> body) {
                view.onError(body.getMessage());
            }
        });
    }

    /**
     * taskType1 goes to the interactor unchanged and picks which second-level types are fetched.
     */
    public void getScreen2(String taskType1) {
        interactor.getScreen2(taskType1, new NetWorkCallBack<List<DictBean>>() {
            @Override
            public void onSuccess(NetWorkBody<List<DictBean>> body) {
                view.onGetScreen2Success(body.getData());
            }

            @Override
            public void onError(NetWorkBody<List<DictBean>> body) {
                view.onError(body.getMessage());
            }
        });
    }

    /**
     * Empty strings for the types go through as they are, and SearchApprenticeListActivity relies
     * on that. pageNum and pageSize reach the interactor unchanged, so all paging state lives in
     * the caller.
     */
    public void getTaskList(String taskTitle, String taskType1, String taskType2, int pageNum, int pageSize) {
        interactor.getTaskList(taskTitle, taskType1, taskType2, pageNum, pageSize, new NetWorkCallBack<PageInfo<TaskStudentListBean>>() {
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
