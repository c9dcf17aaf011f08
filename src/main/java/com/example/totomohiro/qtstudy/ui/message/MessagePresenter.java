/*
 * Loads the student's messages 10 per page and marks single messages read, passing results to the
 * attached view. The two calls are independent: marking a message read does not reload the list,
 * and the view only gets back the message that the server returns.
 */
package com.example.totomohiro.qtstudy.ui.message;

import com.yz.base.mvp.BasePresenterImpl;
import com.yz.net.NetWorkRequest;
import com.yz.net.bean.NetWorkBody;
import com.yz.net.bean.PageInfo;
import com.yz.net.bean.msg.MsgBean;
import com.yz.net.callback.NetWorkCallBack;
import com.yz.net.config.Urls;

import java.util.HashMap;
import java.util.Map;

public class MessagePresenter extends BasePresenterImpl<MessageContract.View>
        implements MessageContract.Presenter {

    @Override
    public void getMessageList(int pageNum) {
        Map<String, String> params = new HashMap<>();
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", "10");
        // Only this list request reports its errors to the view.
        NetWorkRequest.getInstance().get(Urls.MSG_LIST, params, new NetWorkCallBack<PageInfo<MsgBean>>() {
            @Override
            public void onSuccess(NetWorkBody<PageInfo<MsgBean>> body) {
                if (mView != null) {
                    mView.onGetMessageListSuccess(body.getData());
                }
            }

            @Override
            public void onError(NetWorkBody<PageInfo<MsgBean>> body) {
                if (mView != null) {
                    mView.onGetMessageListError(body.getMessage());
                }
            }
        });
    }

    /** Failures are not reported: the row just stays unread. */
    @Override
    public void readMessage(long msgId) {
        // The id is posted as a msgId parameter, not appended to the URL path.
        Map<String, String> params = new HashMap<>();
        params.put("msgId", String.valueOf(msgId));
        NetWorkRequest.getInstance().postMap(Urls.MSG_READ, params, new NetWorkCallBack<MsgBean>() {
            @Override
            public void onSuccess(NetWorkBody<MsgBean> body) {
                if (mView != null) {
                    // The view receives the server's copy of the message, not the id that was
                    // sent.
                    mView.onReadMessageSuccess(body.getData());
                }
            }

            @Override
            public void onError(NetWorkBody<MsgBean> body) {
            }
        });
    }
}
