/*
 * Chooses one of three requests from the type string: a "cx" prefix loads innovative-thinking
 * courses, "watched" loads the watched shares, and any other value loads the share list with that
 * type. The paging parameters are set first and shared by all three requests.
 */
package com.example.totomohiro.qtstudy.ui.main.share;

import com.yz.base.mvp.BasePresenterImpl;
import com.yz.net.NetWorkRequest;
import com.yz.net.bean.NetWorkBody;
import com.yz.net.bean.PageInfo;
import com.yz.net.bean.innovate.InnovativeThinkBean;
import com.yz.net.bean.share.ShareBean;
import com.yz.net.callback.NetWorkCallBack;
import com.yz.net.config.Urls;

import java.util.HashMap;
import java.util.Map;

public class SharePresenter extends BasePresenterImpl<ShareContract.View>
        implements ShareContract.Presenter {

    @Override
    public void getShareList(String type, int pageNum, int pageSize) {
        Map<String, String> params = new HashMap<>();
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        // The "cx" test runs first and returns, so the other two branches only see types without
        // that prefix; for example, "cx5" sends type "5" to the course list.
        if (type.startsWith("cx")) {
            params.put("type", type.substring(2));
            NetWorkRequest.getInstance().get(Urls.INNOVATIVE_THINK_LIST, params, new NetWorkCallBack<PageInfo<InnovativeThinkBean>>() {
                @Override
                public void onSuccess(NetWorkBody<PageInfo<InnovativeThinkBean>> body) {
                    if (mView != null) {
                        mView.getHomeInnovateSuccess(body.getData());
                    }
                }

                @Override
                public void onError(NetWorkBody<PageInfo<InnovativeThinkBean>> body) {
                    if (mView != null) {
                        mView.OnGetShareListError(body.getMessage());
                    }
                }
            });
            // Without this return, the watched or share request would also be sent for a course
            // type.
            return;
        }
        boolean watched = type.equals("watched");
        // For "watched", the server type becomes "1" and the URL switches to the watched list; any
        // other string is sent unchanged to the share list.
        params.put("type", watched ? "1" : type);
        NetWorkRequest.getInstance().get(watched ? Urls.WATCHED_LIST : Urls.SHARE_LIST, params, new NetWorkCallBack<PageInfo<ShareBean>>() {
            @Override
            public void onSuccess(NetWorkBody<PageInfo<ShareBean>> body) {
                if (mView != null) {
                    mView.OnGetShareListSuccess(body.getData());
                }
            }

            @Override
            public void onError(NetWorkBody<PageInfo<ShareBean>> body) {
                if (mView != null) {
                    mView.OnGetShareListError(body.getMessage());
                }
            }
        });
    }
}
