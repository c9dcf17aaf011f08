/*
 * Declares the share list exchange: the view passes a type string with a page number and size. The
 * presenter answers with a share page, an innovative-thinking page, or an error message, depending
 * on that type.
 */
package com.example.totomohiro.qtstudy.ui.main.share;

import com.yz.base.mvp.BasePresenter;
import com.yz.base.mvp.BaseView;
import com.yz.net.bean.DictBean;
import com.yz.net.bean.PageInfo;
import com.yz.net.bean.innovate.InnovativeThinkBean;
import com.yz.net.bean.share.ShareBean;

import java.util.List;

/**
 * A list by type: "" all shares, a shareType, "cx" + courseType the innovative-thinking courses,
 * "watched" the shares the student has watched.
 */
public class ShareContract {
    interface View extends BaseView {
        void OnGetShareListSuccess(PageInfo<ShareBean> pageInfo);

        void getHomeInnovateSuccess(PageInfo<InnovativeThinkBean> pageInfo);

        void onGetShareTypeSuccess(List<DictBean> dictBeans);

        void onIsZanSuccess(Boolean b);

        void onZanSuccess(String s);

        /**
         * Used by both branches of getShareList, so an error does not say which kind of list
         * failed.
         */
        void OnGetShareListError(String msg);
    }

    interface Presenter extends BasePresenter<ShareContract.View> {
        void getShareList(String type, int pageNum, int pageSize);
    }
}
