/*
 * Presenter for the course play screen, taking all its behaviour from the generic base presenter.
 */
package com.example.totomohiro.qtstudy.ui.elite;

import com.yz.base.mvp.BasePresenterImpl;

public class EliteProgramCoursePlayPresenter extends BasePresenterImpl<EliteProgramCoursePlayContract.View>
        implements EliteProgramCoursePlayContract.Presenter {
}
