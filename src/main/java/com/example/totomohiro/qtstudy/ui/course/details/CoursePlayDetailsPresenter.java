/*
 * Implements the play screen's requests through the NetWorkRequest singleton. It appends the id to
 * an endpoint path for details, likes and video info, and posts a parameter map for watch records.
 * Every callback checks mView first, because the view can be detached before an answer returns.
 * The three detail loads share detailsError, which sends one failure to both onError and
 * onGetVideoDetailsError. Like and video info failures go to their own callbacks, and watch record
 * results are dropped.
 */
package com.example.totomohiro.qtstudy.ui.course.details;

import com.yz.base.mvp.BasePresenterImpl;
import com.yz.net.NetWorkRequest;
import com.yz.net.bean.NetWorkBody;
import com.yz.net.bean.curriculum.CurriculumBean;
import com.yz.net.bean.curriculum.CurriculumVideo;
import com.yz.net.bean.innovate.InnovativeThinkBean;
import com.yz.net.bean.share.ShareBean;
import com.yz.net.callback.NetWorkCallBack;
import com.yz.net.config.Urls;

import java.util.HashMap;
import java.util.Map;

public class CoursePlayDetailsPresenter extends BasePresenterImpl<CoursePlayDetailsContract.View>
        implements CoursePlayDetailsContract.Presenter {

    /**
     * Both callbacks get the same message: onError for general handling, and
     * onGetVideoDetailsError so the screen can react to the details not loading. Nothing happens
     * when no view is attached.
     */
    private void detailsError(String message) {
        if (mView != null) {
            mView.onError(message);
            mView.onGetVideoDetailsError(message);
        }
    }

    @Override
    public void getShareDetails(long id) {
        // The id is joined onto the path, so id 42 gives SHARE_DETAILS followed by 42; no query
        // parameters are sent.
        NetWorkRequest.getInstance().get(Urls.SHARE_DETAILS + id, null, new NetWorkCallBack<ShareBean>() {
            @Override
            public void onSuccess(NetWorkBody<ShareBean> body) {
                if (mView != null) {
                    mView.onGetShareDetailsSuccess(body.getData());
                }
            }

            @Override
            public void onError(NetWorkBody<ShareBean> body) {
                detailsError(body.getMessage());
            }
        });
    }

    @Override
    public void getInnovateDetails(long id) {
        NetWorkRequest.getInstance().get(Urls.INNOVATE_DETAILS + id, null, new NetWorkCallBack<InnovativeThinkBean>() {
            @Override
            public void onSuccess(NetWorkBody<InnovativeThinkBean> body) {
                if (mView != null) {
                    mView.onGetInnovateDetailsSuccess(body.getData());
                }
            }

            @Override
            public void onError(NetWorkBody<InnovativeThinkBean> body) {
                detailsError(body.getMessage());
            }
        });
    }

    @Override
    public void getCurriculumDetails(long id) {
        NetWorkRequest.getInstance().get(Urls.CURRICULUM_DETAILS + id, null, new NetWorkCallBack<CurriculumBean>() {
            @Override
            public void onSuccess(NetWorkBody<CurriculumBean> body) {
                if (mView != null) {
                    mView.onGetCurriculumInfoSuccess(body.getData());
                }
            }

            @Override
            public void onError(NetWorkBody<CurriculumBean> body) {
                detailsError(body.getMessage());
            }
        });
    }

    @Override
    public void isZan(int type, long id) {
        // Type 1 picks the share endpoint and 2 innovative thinking; every other value, including
        // an unexpected one, reaches the course endpoint.
        String url = type == 1 ? Urls.IS_ZAN : type == 2 ? Urls.IS_ZAN_CX : Urls.IS_ZAN_CURRICULUM;
        // Scalar data arrives as a String.
        NetWorkRequest.getInstance().get(url + id, null, new NetWorkCallBack<String>() {
            @Override
            public void onSuccess(NetWorkBody<String> body) {
                if (mView != null) {
                    // Boolean.valueOf gives true only for the text "true" in any letter case; null
                    // or any other text gives false.
                    mView.onIsZanSuccess(Boolean.valueOf(body.getData()));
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
    public void zan(int type, long id) {
        // Uses the same type-to-endpoint mapping as isZan.
        String url = type == 1 ? Urls.ZAN : type == 2 ? Urls.ZAN_CX : Urls.ZAN_CURRICULUM;
        NetWorkRequest.getInstance().get(url + id, null, new NetWorkCallBack<String>() {
            @Override
            public void onSuccess(NetWorkBody<String> body) {
                if (mView != null) {
                    // The data is passed on unparsed, as the text the server returned.
                    mView.onZanSuccess(body.getData());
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
    public void insertRecord(long id, long positionSeconds, int type) {
        // Every value is sent as a string; viewTime carries the caller's position in seconds.
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(id));
        params.put("type", String.valueOf(type));
        params.put("viewTime", String.valueOf(positionSeconds));
        // Both outcomes are ignored, so a failed record write never reaches the view.
        NetWorkRequest.getInstance().postMap(Urls.INSERT_RECORD, params, new NetWorkCallBack<String>() {
            @Override
            public void onSuccess(NetWorkBody<String> body) {
            }

            @Override
            public void onError(NetWorkBody<String> body) {
            }
        });
    }

    @Override
    public void onGetCurriculumVideoInfo(long curriculumVideoId) {
        // Failures here go only to onGetCurriculumVideoInfoError, not to onError, so the screen
        // handles a missing video on its own.
        NetWorkRequest.getInstance().get(Urls.CURRICULUM_VIDEO_INFO + curriculumVideoId, null, new NetWorkCallBack<CurriculumVideo>() {
            @Override
            public void onSuccess(NetWorkBody<CurriculumVideo> body) {
                if (mView != null) {
                    mView.onGetCurriculumVideoInfoSuccess(body.getData());
                }
            }

            @Override
            public void onError(NetWorkBody<CurriculumVideo> body) {
                if (mView != null) {
                    mView.onGetCurriculumVideoInfoError(body.getMessage());
                }
            }
        });
    }
}
