/*
 * Fetches one page of applications from whichever list URL the caller gives, so both lists share
 * the same paging query built here.
 */
package com.example.totomohiro.qtstudy.ui.user.recruitment;

import com.yz.net.NetWorkRequest;
import com.yz.net.bean.PageInfo;
import com.yz.net.bean.recruiment.MyRecruitmentListBean;
import com.yz.net.callback.NetWorkCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * The student's applications and the applications made to the student, paged.
 */
public class RecruitmentInteractor {

    public void getPage(String url, int pageNum, int pageSize, NetWorkCallBack<PageInfo<MyRecruitmentListBean>> callBack) {
        Map<String, String> params = new HashMap<>();
        // Page number and size are sent as decimal text; for example, 1 and 20 become "1" and
        // "20". No range check is made.
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        NetWorkRequest.getInstance().get(url, params, callBack);
    }
}
