/*
 * Builds the paged, status-filtered task query and sends it to MY_TASK_LIST through the shared
 * request singleton.
 */
package com.example.totomohiro.qtstudy.ui.user.task;

import com.yz.net.NetWorkRequest;
import com.yz.net.bean.PageInfo;
import com.yz.net.bean.apprentice.TaskStudentListBean;
import com.yz.net.callback.NetWorkCallBack;
import com.yz.net.config.Urls;

import java.util.HashMap;
import java.util.Map;

/**
 * The request for the signed-in student's tasks.
 */
public class MyTaskListInteractor {

    public void getTaskList(int pageNum, int pageSize, int taskStatus,
                            NetWorkCallBack<PageInfo<TaskStudentListBean>> callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        // All three values are sent as decimal text. For example, page 1, size 10 and status 2
        // become "1", "10" and "2".
        params.put("taskStatus", String.valueOf(taskStatus));
        NetWorkRequest.getInstance().get(Urls.MY_TASK_LIST, params, callBack);
    }
}
