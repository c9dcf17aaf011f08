/*
 * Declares both sides of the play screen's MVP pair. One side is the requests a presenter makes
 * for share, innovative-thinking and course details, like state, watch records and video info. The
 * other is the view callbacks those requests answer into. Each request has its own success
 * callback. Detail failures also reach onGetVideoDetailsError, and video info failures have an
 * error callback of their own.
 */
package com.example.totomohiro.qtstudy.ui.course.details;

import com.yz.base.mvp.BasePresenter;
import com.yz.base.mvp.BaseView;
import com.yz.net.bean.PageInfo;
import com.yz.net.bean.curriculum.CurriculumBean;
import com.yz.net.bean.curriculum.CurriculumVideo;
import com.yz.net.bean.innovate.InnovativeThinkBean;
import com.yz.net.bean.share.ShareBean;
import com.yz.net.bean.share.ShareVideo;

/**
 * The play screen's calls. type: 1 share, 2 innovative thinking, 3 course.
 */
public class CoursePlayDetailsContract {
    interface View extends BaseView {
        void onGetShareDetailsSuccess(ShareBean info);

        void onGetInnovateDetailsSuccess(InnovativeThinkBean info);

        void onZanSuccess(String zanCount);

        void onIsZanSuccess(Boolean isZan);

        void onGetCurriculumInfoSuccess(CurriculumBean info);

        void onGetCurriculumVideoInfoSuccess(CurriculumVideo info);

        void onGetShareVideoListSuccess(PageInfo<ShareVideo> info);

        void onGetCurriculumVideoListSuccess(PageInfo<CurriculumVideo> info);

        void onGetCurriculumVideoInfoError(String message);

        void onError(String message);

        void onGetVideoDetailsError(String msg);
    }

    interface Presenter extends BasePresenter<CoursePlayDetailsContract.View> {
        void getShareDetails(long id);

        void getInnovateDetails(long id);

        void getCurriculumDetails(long id);

        /**
         * type picks the like endpoint family: 1 share, 2 innovative thinking, any other value
         * course.
         */
        void isZan(int type, long id);

        void zan(int type, long id);

        void insertRecord(long id, long positionSeconds, int type);

        void onGetCurriculumVideoInfo(long curriculumVideoId);
    }
}
