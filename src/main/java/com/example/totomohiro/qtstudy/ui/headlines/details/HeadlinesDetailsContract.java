/*
 * Declares the headline details exchange: the presenter loads a headline, pages its comments, adds
 * and deletes comments and saves a listening record. The view receives each success through its
 * own callback but every failure through one onError.
 */
package com.example.totomohiro.qtstudy.ui.headlines.details;

import com.yz.base.mvp.BasePresenter;
import com.yz.base.mvp.BaseView;
import com.yz.net.bean.PageInfo;
import com.yz.net.bean.share.ShareComment;
import com.yz.net.bean.topnew.TopNewsBean;

/**
 * A headline's details, its comments and the listening record, shared by the details screen and
 * its comment list.
 */
public class HeadlinesDetailsContract {
    interface View extends BaseView {
        void onGetInfoSuccess(TopNewsBean bean);

        void onSelectCommentSuccess(PageInfo<ShareComment> bean);

        void onInsertCommentSuccess(String bean);

        void onDeleteCommentSuccess(String bean);

        void onError(String error);
    }

    interface Presenter extends BasePresenter<HeadlinesDetailsContract.View> {
        void getInfo(long topNewsId);

        /**
         * Has no view callback; the record is sent and its outcome is never reported.
         */
        void insertRecord(long topNewsId, long seconds);

        void selectComment(long topNewsId, int pageNum, int pageSize);

        void insertComment(long topNewsId, String content);

        void deleteComment(long id);
    }
}
