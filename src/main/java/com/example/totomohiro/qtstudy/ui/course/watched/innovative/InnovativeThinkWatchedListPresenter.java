/*
 * Fetches one page of watched innovative-thinking items from the watched list endpoint and hands
 * the page or the error message to the attached view. Each call is independent and nothing is
 * cached, so the caller keeps track of which page it asked for.
 */
package com.example.totomohiro.qtstudy.ui.course.watched.innovative;

import com.yz.base.mvp.BasePresenterImpl;
import com.yz.net.NetWorkRequest;
import com.yz.net.bean.NetWorkBody;
import com.yz.net.bean.PageInfo;
import com.yz.net.bean.innovate.InnovativeThinkBean;
import com.yz.net.callback.NetWorkCallBack;
import com.yz.net.config.Urls;

import java.util.HashMap;
import java.util.Map;

public class InnovativeThinkWatchedListPresenter extends BasePresenterImpl<InnovativeThinkWatchedListContract.View>
        implements InnovativeThinkWatchedListContract.Presenter {

    @Override
    public void getInnovativeThinkWatchedList(int pageNum) {
        Map<String, String> params = new HashMap<>();
        // Type "2" selects these items on the same endpoint that SharePresenter queries with type
        // "1" for watched shares.
        params.put("type", "2");
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", "10");
        NetWorkRequest.getInstance().get(Urls.WATCHED_LIST, params, new NetWorkCallBack<PageInfo<InnovativeThinkBean>>() {
            @Override
            public void onSuccess(NetWorkBody<PageInfo<InnovativeThinkBean>> body) {
                // A reply that arrives with no view set is dropped.
                if (mView != null) {
                    mView.onGetInnovativeThinkWatchedListSuccess(body.getData());
                }
            }

            @Override
            public void onError(NetWorkBody<PageInfo<InnovativeThinkBean>> body) {
                if (mView != null) {
                    mView.onGetInnovativeThinkWatchedListError(body.getMessage());
                }
            }
        });
    }
}
