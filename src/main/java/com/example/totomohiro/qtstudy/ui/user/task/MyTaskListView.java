/*
 * Callback pair for the task page request, with the page handed over as the PageInfo the reply
 * carried.
 */
package com.example.totomohiro.qtstudy.ui.user.task;

import com.yz.net.bean.PageInfo;
import com.yz.net.bean.apprentice.TaskStudentListBean;

/**
 * Answers of MyTaskListPresenter: a page of the student's tasks, or the message of a failure.
 */
public interface MyTaskListView {

    void onGetTaskListSuccess(PageInfo<TaskStudentListBean> pageInfo);

    void onError(String error);
}
