/*
 * Pairs the view and presenter of a screen that loads its own video list. The presenter's single
 * request answers through the success callback or the error callback.
 */
package com.example.totomohiro.qtstudy.ui.project.process.video;

import com.yz.base.mvp.BasePresenter;
import com.yz.base.mvp.BaseView;
import com.yz.net.bean.PageInfo;
import com.yz.net.bean.project.process.ModuleVideo;

/**
 * The project videos (type 5), fetched when the screen is not handed a list.
 */
public class ProjectPracticeProcessVideoDetailsContract {
    interface View extends BaseView {
        /**
         * Receives the page object as the response carried it, not unpacked into a list.
         */
        void onGetGitVideoListSuccess(PageInfo<ModuleVideo> videoList);

        void onGetGitVideoListError(String msg);
    }

    interface Presenter extends BasePresenter<ProjectPracticeProcessVideoDetailsContract.View> {
        void onGetGitVideoList();
    }
}
