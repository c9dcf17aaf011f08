/*
 * Fetches the list of test types for the filter and, separately, pages of the student's evaluation
 * reports. The two requests are independent and may be issued in either order. Results and errors
 * go to the attached view through the contract's callbacks.
 */
package com.example.totomohiro.qtstudy.ui.evaluation.report.list;

import com.yz.base.mvp.BasePresenterImpl;
import com.yz.net.NetWorkRequest;
import com.yz.net.bean.DictBean;
import com.yz.net.bean.NetWorkBody;
import com.yz.net.bean.PageInfo;
import com.yz.net.bean.evaluation.EvaluationReportListBean;
import com.yz.net.callback.NetWorkCallBack;
import com.yz.net.config.Urls;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the test types and the student's reports, 10 a page; an empty checkName means all types.
 */
public class EvaluationReportListPresenter extends BasePresenterImpl<EvaluationReportListContract.View>
        implements EvaluationReportListContract.Presenter {

    @Override
    public void getType() {
        // No query parameters are sent, so the whole type list comes back in one reply.
        NetWorkRequest.getInstance().get(Urls.EVALUATION_TYPE_LIST, null, new NetWorkCallBack<List<DictBean>>() {
            @Override
            public void onSuccess(NetWorkBody<List<DictBean>> body) {
                if (mView != null) {
                    mView.onGetType(body.getData());
                }
            }

            // On failure the view is not told anything.
            @Override
            public void onError(NetWorkBody<List<DictBean>> body) {

            }
        });
    }

    @Override
    public void getReport(int pageNum, String checkName) {
        Map<String, String> params = new HashMap<>();
        // With 10 per page, pageNum 3 covers reports 21 to 30, page 1 being the first.
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", "10");
        // checkName goes into the map unchanged, so the caller's value is exactly the filter that
        // is sent.
        params.put("checkName", checkName);
        NetWorkRequest.getInstance().get(Urls.EVALUATION_REPORT_LIST, params, new NetWorkCallBack<PageInfo<EvaluationReportListBean>>() {
            @Override
            public void onSuccess(NetWorkBody<PageInfo<EvaluationReportListBean>> body) {
                if (mView != null) {
                    mView.onGetReportSuccess(body.getData());
                }
            }

            @Override
            public void onError(NetWorkBody<PageInfo<EvaluationReportListBean>> body) {
                if (mView != null) {
                    mView.onGetReportError(body.getMessage());
                }
            }
        });
    }
}
