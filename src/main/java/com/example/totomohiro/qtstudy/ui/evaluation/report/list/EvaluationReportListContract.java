/*
 * Declares the report list exchange: the view asks for the test types and for a page of reports
 * filtered by checkName, and receives the types, a page, or an error message.
 */
package com.example.totomohiro.qtstudy.ui.evaluation.report.list;

import com.yz.base.mvp.BasePresenter;
import com.yz.base.mvp.BaseView;
import com.yz.net.bean.DictBean;
import com.yz.net.bean.PageInfo;
import com.yz.net.bean.evaluation.EvaluationReportListBean;

import java.util.List;

/**
 * The student's evaluation reports, paged and filtered by test type, and the test types.
 */
public class EvaluationReportListContract {
    interface View extends BaseView {
        void onGetReportSuccess(PageInfo<EvaluationReportListBean> pageInfo);

        void onGetReportError(String s);

        /**
         * Called only on success; a failed type lookup produces no callback.
         */
        void onGetType(List<DictBean> data);
    }

    interface Presenter extends BasePresenter<EvaluationReportListContract.View> {
        void getType();

        void getReport(int pageNum, String checkName);
    }
}
