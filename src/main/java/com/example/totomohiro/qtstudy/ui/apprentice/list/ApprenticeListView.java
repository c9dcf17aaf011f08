/*
 * Callbacks a task list screen implements to receive what ApprenticeListPresenter forwards. All
 * three request kinds share onError, so an implementation must undo whichever request it had in
 * flight.
 */
package com.example.totomohiro.qtstudy.ui.apprentice.list;

import com.yz.net.bean.DictBean;
import com.yz.net.bean.PageInfo;
import com.yz.net.bean.apprentice.TaskStudentListBean;

import java.util.List;

/**
 * Answers of ApprenticeListPresenter: a page of tasks, the first- and second-level task types,
 * or the message of a failed request.
 */
public interface ApprenticeListView {

    void onGetTaskListSuccess(PageInfo<TaskStudentListBean> response);

    void onGetScreen1Success(List<DictBean> response);

    void onGetScreen2Success(List<DictBean> response);

    void onError(String msg);
}
