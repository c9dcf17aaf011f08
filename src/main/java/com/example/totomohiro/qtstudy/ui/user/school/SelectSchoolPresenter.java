/*
 * Loads the full school list with one GET to GET_SCHOOL_LIST and gives it to the attached view.
 */
package com.example.totomohiro.qtstudy.ui.user.school;

import com.example.totomohiro.qtstudy.bean.SchoolListBean;
import com.yz.base.mvp.BasePresenterImpl;
import com.yz.base.util.KLog;
import com.yz.net.NetWorkRequest;
import com.yz.net.bean.NetWorkBody;
import com.yz.net.callback.NetWorkCallBack;
import com.yz.net.config.Urls;

import java.util.List;

/**
 * The contract has no error callback, so a failure is only logged.
 */
public class SelectSchoolPresenter extends BasePresenterImpl<SelectSchoolContract.View>
        implements SelectSchoolContract.Presenter {

    @Override
    public void getSchool() {
        NetWorkRequest.getInstance().get(Urls.GET_SCHOOL_LIST, null, new NetWorkCallBack<List<SchoolListBean>>() {
            @Override
            public void onSuccess(NetWorkBody<List<SchoolListBean>> body) {
                // Skips delivery if the view detached before the reply arrived.
                if (mView != null) {
                    mView.onGetSchoolSuccess(body.getData());
                }
            }

            @Override
            public void onError(NetWorkBody<List<SchoolListBean>> body) {
                // The view is never told of a failure, so it keeps whatever it was already
                // showing.
                KLog.e("getSchool", body.getMessage());
            }
        });
    }
}
