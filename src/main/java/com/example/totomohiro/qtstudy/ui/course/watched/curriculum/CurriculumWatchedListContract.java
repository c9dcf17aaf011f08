/*
 * Pairs a presenter that asks for one page of watched course videos by page number with a view
 * that receives either that page or a failure message; the caller keeps the page number.
 */
package com.example.totomohiro.qtstudy.ui.course.watched.curriculum;

import com.yz.base.mvp.BasePresenter;
import com.yz.base.mvp.BaseView;
import com.yz.net.bean.PageInfo;
import com.yz.net.bean.curriculum.CurriculumVideo;

/**
 * What the student has watched, paged by 10.
 */
public class CurriculumWatchedListContract {
    interface View extends BaseView {
        void onGetCurriculumWatchedListSuccess(PageInfo<CurriculumVideo> pageInfo);

        void onGetCurriculumWatchedListError(String msg);
    }

    interface Presenter extends BasePresenter<CurriculumWatchedListContract.View> {
        void getCurriculumWatchedList(int pageNum);
    }
}
