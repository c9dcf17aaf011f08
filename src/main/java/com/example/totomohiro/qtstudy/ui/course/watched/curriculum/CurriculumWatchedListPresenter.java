/*
 * Fetches one page of watch history for courses and forwards it to the attached view, or sends the
 * failure message to its error callback. Answers are dropped when no view is attached.
 */
package com.example.totomohiro.qtstudy.ui.course.watched.curriculum;

import com.yz.base.mvp.BasePresenterImpl;
import com.yz.net.NetWorkRequest;
import com.yz.net.bean.NetWorkBody;
import com.yz.net.bean.PageInfo;
import com.yz.net.bean.curriculum.CurriculumVideo;
import com.yz.net.callback.NetWorkCallBack;
import com.yz.net.config.Urls;

import java.util.HashMap;
import java.util.Map;

public class CurriculumWatchedListPresenter extends BasePresenterImpl<CurriculumWatchedListContract.View>
        implements CurriculumWatchedListContract.Presenter {

    @Override
    public void getCurriculumWatchedList(int pageNum) {
        Map<String, String> params = new HashMap<>();
        // Type 3 selects course entries, the same code the play screen uses for courses. The page
        // size is fixed at 10, and pageNum is passed through unchanged, so the caller does all
        // paging.
        params.put("type", "3");
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", "10");
        NetWorkRequest.getInstance().get(Urls.WATCHED_LIST, params, new NetWorkCallBack<PageInfo<CurriculumVideo>>() {
            @Override
            public void onSuccess(NetWorkBody<PageInfo<CurriculumVideo>> body) {
                if (mView != null) {
                    mView.onGetCurriculumWatchedListSuccess(body.getData());
                }
            }

            @Override
            public void onError(NetWorkBody<PageInfo<CurriculumVideo>> body) {
                if (mView != null) {
                    mView.onGetCurriculumWatchedListError(body.getMessage());
                }
            }
        });
    }
}
