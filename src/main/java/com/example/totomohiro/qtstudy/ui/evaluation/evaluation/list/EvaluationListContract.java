/*
 * Declares how the evaluation list screen asks for innovative-thinking courses by a type string
 * and receives either a page of them or an error message; only one page is ever requested.
 */
package com.example.totomohiro.qtstudy.ui.evaluation.evaluation.list;

import com.yz.base.mvp.BasePresenter;
import com.yz.base.mvp.BaseView;
import com.yz.net.bean.PageInfo;
import com.yz.net.bean.innovate.InnovativeThinkBean;

/**
 * The evaluation list's courses, loaded by type.
 */
public class EvaluationListContract {
    interface View extends BaseView {
        void getInnovativeThinkListSuccess(PageInfo<InnovativeThinkBean> pageInfo);

        void getInnovativeThinkListError(String msg);
    }

    interface Presenter extends BasePresenter<EvaluationListContract.View> {
        void getInnovativeThinkList(String type);
    }
}
