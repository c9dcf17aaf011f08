/*
 * Pairs the course play view and presenter interfaces, binding the presenter to that view.
 */
package com.example.totomohiro.qtstudy.ui.elite;

import com.yz.base.mvp.BasePresenter;
import com.yz.base.mvp.BaseView;

public class EliteProgramCoursePlayContract {
    interface View extends BaseView {

    }

    interface Presenter extends BasePresenter<EliteProgramCoursePlayContract.View> {

    }
}
