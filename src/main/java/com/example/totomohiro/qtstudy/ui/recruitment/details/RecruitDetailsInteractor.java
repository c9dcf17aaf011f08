/*
 * Issues the network calls behind the job post and company screens through the shared
 * NetWorkRequest singleton. Each call hands the reply to the caller's callback untouched. Only
 * focus posts, with the post id as a form field. The other calls are GETs that append an id to a
 * fixed URL and send no query parameters.
 */
package com.example.totomohiro.qtstudy.ui.recruitment.details;

import com.yz.net.NetWorkRequest;
import com.yz.net.callback.NetWorkCallBack;
import com.yz.net.config.Urls;
import com.yz.net.bean.recruiment.CompanyDetailsBean;
import com.yz.net.bean.recruiment.CompanyVideoBean;
import com.yz.net.bean.recruiment.PostInfoBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The requests behind a job post's screen.
 */
public class RecruitDetailsInteractor {

    public void getPostInfo(int companyPostId, NetWorkCallBack<PostInfoBean> callBack) {
        // The id is concatenated straight onto the URL constant, so that constant has to end
        // exactly where the id belongs.
        NetWorkRequest.getInstance().get(Urls.GET_POST_INFO + companyPostId, null, callBack);
    }

    public void getCompanyDetails(int companyId, NetWorkCallBack<CompanyDetailsBean> callBack) {
        NetWorkRequest.getInstance().get(Urls.GET_COMPANY_DETAILS + companyId, null, callBack);
    }

    public void getCompanyVideo(int companyId, NetWorkCallBack<List<CompanyVideoBean>> callBack) {
        NetWorkRequest.getInstance().get(Urls.GET_COMPANY_VIDEO + companyId, null, callBack);
    }

    /**
     * isFocus reads from IS_APPLY and focus posts to APPLY. Both are keyed by the post id, not the
     * company id.
     */
    public void isFocus(int companyPostId, NetWorkCallBack<String> callBack) {
        NetWorkRequest.getInstance().get(Urls.IS_APPLY + companyPostId, null, callBack);
    }

    public void focus(int companyPostId, NetWorkCallBack<String> callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("companyPostId", String.valueOf(companyPostId));
        NetWorkRequest.getInstance().postMap(Urls.APPLY, params, callBack);
    }
}
