/*
 * Holds the requests behind the apprenticeship task list: the first-level types, the second-level
 * types for a chosen first-level type, and a paged, filtered task list. Each call hands its result
 * straight to the caller's callback.
 */
package com.example.totomohiro.qtstudy.ui.apprentice.list;

import com.yz.net.NetWorkRequest;
import com.yz.net.bean.DictBean;
import com.yz.net.bean.PageInfo;
import com.yz.net.bean.apprentice.TaskStudentListBean;
import com.yz.net.callback.NetWorkCallBack;
import com.yz.net.config.Urls;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The task type and task list requests.
 */
public class ApprenticeListInteractor {

    public void getScreen1(NetWorkCallBack<List<DictBean>> callBack) {
        // No parameters are needed; null is passed in place of a parameter map.
        NetWorkRequest.getInstance().get(Urls.APPRENTICE_TYPE1, null, callBack);
    }

    public void getScreen2(String taskType1, NetWorkCallBack<List<DictBean>> callBack) {
        Map<String, String> params = new HashMap<>();
        // The first-level type value chooses which second-level types come back.
        params.put("taskType1", taskType1);
        NetWorkRequest.getInstance().get(Urls.APPRENTICE_TYPE2, params, callBack);
    }

    /**
     * A null filter is left out of the form and an empty one is sent empty; the server reads both
     * as "any".
     */
    public void getTaskList(String taskTitle, String taskType1, String taskType2, int pageNum, int pageSize,
                            NetWorkCallBack<PageInfo<TaskStudentListBean>> callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("taskTitle", taskTitle);
        params.put("taskType1", taskType1);
        params.put("taskType2", taskType2);
        // pageNum and pageSize are sent as decimal text, so page 1 with 20 rows sends "1" and
        // "20".
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        NetWorkRequest.getInstance().postMap(Urls.APPRENTICE_TASK_LIST, params, callBack);
    }
}
