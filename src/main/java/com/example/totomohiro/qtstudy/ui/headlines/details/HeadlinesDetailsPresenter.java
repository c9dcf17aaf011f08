/*
 * Sends each headline request to its own endpoint and routes the replies to the view. Successes go
 * to their own callbacks, but all failures go to the single onError, so that callback alone does
 * not say which request failed. Detail and delete calls append the id to the URL path; the other
 * calls send it as a parameter. No state is held between calls, and nothing here reloads the
 * comment list after an add or a delete.
 */
package com.example.totomohiro.qtstudy.ui.headlines.details;

import com.yz.base.mvp.BasePresenterImpl;
import com.yz.net.NetWorkRequest;
import com.yz.net.bean.NetWorkBody;
import com.yz.net.bean.PageInfo;
import com.yz.net.bean.share.ShareComment;
import com.yz.net.bean.topnew.TopNewsBean;
import com.yz.net.callback.NetWorkCallBack;
import com.yz.net.config.Urls;

import java.util.HashMap;
import java.util.Map;

public class HeadlinesDetailsPresenter extends BasePresenterImpl<HeadlinesDetailsContract.View>
        implements HeadlinesDetailsContract.Presenter {

    @Override
    public void getInfo(long topNewsId) {
        // The id is appended to the URL path as decimal text, e.g. 42 gives TOP_NEWS_INFO followed
        // by "42", and no query map is sent.
        NetWorkRequest.getInstance().get(Urls.TOP_NEWS_INFO + topNewsId, null, new NetWorkCallBack<TopNewsBean>() {
            @Override
            public void onSuccess(NetWorkBody<TopNewsBean> body) {
                if (mView != null) {
                    mView.onGetInfoSuccess(body.getData());
                }
            }

            @Override
            public void onError(NetWorkBody<TopNewsBean> body) {
                if (mView != null) {
                    mView.onError(body.getMessage());
                }
            }
        });
    }

    /** Saves the listening position; nothing is shown for it. */
    @Override
    public void insertRecord(long topNewsId, long seconds) {
        // viewTime carries the seconds as given, e.g. 95 is sent as "95"; both callbacks are
        // empty, so a failed save is lost without a retry.
        Map<String, String> params = new HashMap<>();
        params.put("topNewsId", String.valueOf(topNewsId));
        params.put("viewTime", String.valueOf(seconds));
        NetWorkRequest.getInstance().postMap(Urls.TOP_NEWS_RECORD, params, new NetWorkCallBack<String>() {
            @Override
            public void onSuccess(NetWorkBody<String> body) {
            }

            @Override
            public void onError(NetWorkBody<String> body) {
            }
        });
    }

    @Override
    public void selectComment(long topNewsId, int pageNum, int pageSize) {
        Map<String, String> params = new HashMap<>();
        params.put("topNewsId", String.valueOf(topNewsId));
        params.put("pageNum", String.valueOf(pageNum));
        // pageSize comes from the caller here, unlike the other lists in this code, which fix it
        // at 10.
        params.put("pageSize", String.valueOf(pageSize));
        NetWorkRequest.getInstance().get(Urls.TOP_NEWS_COMMENT_LIST, params, new NetWorkCallBack<PageInfo<ShareComment>>() {
            @Override
            public void onSuccess(NetWorkBody<PageInfo<ShareComment>> body) {
                if (mView != null) {
                    mView.onSelectCommentSuccess(body.getData());
                }
            }

            @Override
            public void onError(NetWorkBody<PageInfo<ShareComment>> body) {
                if (mView != null) {
                    mView.onError(body.getMessage());
                }
            }
        });
    }

    @Override
    public void insertComment(long topNewsId, String content) {
        Map<String, String> params = new HashMap<>();
        params.put("topNewsId", String.valueOf(topNewsId));
        // The comment text is posted as given; the reply's data string is what
        // onInsertCommentSuccess receives.
        params.put("commentContent", content);
        NetWorkRequest.getInstance().postMap(Urls.TOP_NEWS_COMMENT_ADD, params, new NetWorkCallBack<String>() {
            @Override
            public void onSuccess(NetWorkBody<String> body) {
                if (mView != null) {
                    mView.onInsertCommentSuccess(body.getData());
                }
            }

            @Override
            public void onError(NetWorkBody<String> body) {
                if (mView != null) {
                    mView.onError(body.getMessage());
                }
            }
        });
    }

    @Override
    public void deleteComment(long id) {
        // The comment id is appended to the URL path, and no parameter map is given.
        NetWorkRequest.getInstance().postMap(Urls.TOP_NEWS_COMMENT_DELETE + id, null, new NetWorkCallBack<String>() {
            @Override
            public void onSuccess(NetWorkBody<String> body) {
                if (mView != null) {
                    // The view gets the server's data string, not the deleted id, so it has to
                    // keep the id itself if it needs it.
                    mView.onDeleteCommentSuccess(body.getData());
                }
            }

            @Override
            public void onError(NetWorkBody<String> body) {
                if (mView != null) {
                    mView.onError(body.getMessage());
                }
            }
        });
    }
}
