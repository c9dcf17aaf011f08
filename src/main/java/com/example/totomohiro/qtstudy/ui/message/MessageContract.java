/*
 * Declares the message exchange: the view asks for a page of messages or to mark one message read
 * by id, and receives the page, an error message, or the updated message.
 */
package com.example.totomohiro.qtstudy.ui.message;

import com.yz.base.mvp.BasePresenter;
import com.yz.base.mvp.BaseView;
import com.yz.net.bean.PageInfo;
import com.yz.net.bean.msg.MsgBean;

/**
 * The student's messages, paged, and marking one read.
 */
public class MessageContract {
    interface View extends BaseView {
        void onGetMessageListSuccess(PageInfo<MsgBean> pageInfo);

        void onGetMessageListError(String msg);

        void onReadMessageSuccess(MsgBean msgBean);
    }

    interface Presenter extends BasePresenter<MessageContract.View> {
        void getMessageList(int pageNum);

        void readMessage(long msgId);
    }
}
