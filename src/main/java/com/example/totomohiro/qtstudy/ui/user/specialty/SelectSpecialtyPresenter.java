/*
 * Loads the full specialty list with one GET to GET_SPECIALTY_LIST and gives it to the attached
 * view.
 */
package com.example.totomohiro.qtstudy.ui.user.specialty;

import com.example.totomohiro.qtstudy.bean.SpecialtyListBean;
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
public class SelectSpecialtyPresenter extends BasePresenterImpl<SelectSpecialtyContract.View>
        implements SelectSpecialtyContract.Presenter {

    @Override
    public void getSpecialty() {
        NetWorkRequest.getInstance().get(Urls.GET_SPECIALTY_LIST, null, new NetWorkCallBack<List<SpecialtyListBean>>() {
            @Override
            public void onSuccess(NetWorkBody<List<SpecialtyListBean>> body) {
                // Skips delivery if the view detached before the reply arrived.
                if (mView != null) {
                    mView.onGetSpecialtySuccess(body.getData());
                }
            }

            @Override
            public void onError(NetWorkBody<List<SpecialtyListBean>> body) {
                // The view is never told of a failure, so it keeps whatever it was already
                // showing.
                KLog.e("getSpecialty", body.getMessage());
            }
        });
    }
}
