/*
 * Pairs the specialty picker view and presenter: one request for the whole specialty list, with a
 * callback only for success and no paging.
 */
package com.example.totomohiro.qtstudy.ui.user.specialty;

import com.example.totomohiro.qtstudy.bean.SpecialtyListBean;
import com.yz.base.mvp.BasePresenter;
import com.yz.base.mvp.BaseView;

import java.util.List;

public class SelectSpecialtyContract {
    interface View extends BaseView {
        void onGetSpecialtySuccess(List<SpecialtyListBean> list);
    }

    interface Presenter extends BasePresenter<SelectSpecialtyContract.View> {
        void getSpecialty();
    }
}
