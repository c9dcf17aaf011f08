/*
 * Requests innovative-thinking courses of a given type from the same list endpoint that
 * SharePresenter uses for "cx" types, and passes the page or the error message to the view.
 */
package com.example.totomohiro.qtstudy.ui.evaluation.evaluation.list;

import com.yz.base.mvp.BasePresenterImpl;
import com.yz.net.NetWorkRequest;
import com.yz.net.bean.NetWorkBody;
import com.yz.net.bean.PageInfo;
import com.yz.net.bean.innovate.InnovativeThinkBean;
import com.yz.net.callback.NetWorkCallBack;
import com.yz.net.config.Urls;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the first page of the innovative-thinking courses of a type.
 */
public class EvaluationListPresenter extends BasePresenterImpl<EvaluationListContract.View>
        implements EvaluationListContract.Presenter {

    @Override
    public void getInnovativeThinkList(String type) {
        Map<String, String> params = new HashMap<>();
        // The type is sent as given, without the "cx" prefix that SharePresenter strips off.
        params.put("type", type);
        // Page number and size are fixed, so at most the first 10 courses are returned and this
        // presenter cannot load more.
        params.put("pageNum", "1");
        params.put("pageSize", "10");
        NetWorkRequest.getInstance().get(Urls.INNOVATIVE_THINK_LIST, params, new NetWorkCallBack<PageInfo<InnovativeThinkBean>>() {
            @Override
            public void onSuccess(NetWorkBody<PageInfo<InnovativeThinkBean>> body) {
                // A reply with no view attached is ignored.
                if (mView != null) {
                    mView.getInnovativeThinkListSuccess(body.getData());
                }
            }

            @Override
            public void onError(NetWorkBody<PageInfo<InnovativeThinkBean>> body) {
                if (mView != null) {
                    mView.getInnovativeThinkListError(body.getMessage());
                }
            }
        });
    }
}
