/*
 * Declares the exchange between a watched innovative-thinking list screen and its presenter: the
 * view asks for a page number and is told either that page or an error message.
 */
package com.example.totomohiro.qtstudy.ui.course.watched.innovative;

import com.yz.base.mvp.BasePresenter;
import com.yz.base.mvp.BaseView;
import com.yz.net.bean.PageInfo;
import com.yz.net.bean.innovate.InnovativeThinkBean;

/**
 * What the student has watched, paged by 10.
 */
public class InnovativeThinkWatchedListContract {
    interface View extends BaseView {
        void onGetInnovativeThinkWatchedListSuccess(PageInfo<InnovativeThinkBean> pageInfo);

        void onGetInnovativeThinkWatchedListError(String msg);
    }

    interface Presenter extends BasePresenter<InnovativeThinkWatchedListContract.View> {
        void getInnovativeThinkWatchedList(int pageNum);
    }
}
