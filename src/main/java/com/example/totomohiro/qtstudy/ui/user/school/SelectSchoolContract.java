/*
 * Pairs the school picker view and presenter: one request for the whole school list, with a
 * callback only for success and no paging.
 */
package com.example.totomohiro.qtstudy.ui.user.school;

import com.example.totomohiro.qtstudy.bean.SchoolListBean;
import com.yz.base.mvp.BasePresenter;
import com.yz.base.mvp.BaseView;

import java.util.List;

public class SelectSchoolContract {
    interface View extends BaseView {
        void onGetSchoolSuccess(List<SchoolListBean> list);
    }

    interface Presenter extends BasePresenter<SelectSchoolContract.View> {
        void getSchool();
    }
}
