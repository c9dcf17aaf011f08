/*
 * Fetches a module's files, videos and job, each by the module type and id. Files and videos share
 * one parameter builder that asks for the first page of up to 100 items, so anything past 100 is
 * not loaded. The job is a single object and is requested without paging. Each request reports
 * only to its own callbacks on the view.
 */
package com.example.totomohiro.qtstudy.ui.project.process.upgrade;

import com.yz.base.mvp.BasePresenterImpl;
import com.yz.net.NetWorkRequest;
import com.yz.net.bean.NetWorkBody;
import com.yz.net.bean.PageInfo;
import com.yz.net.bean.project.process.ModuleAppendix;
import com.yz.net.bean.project.process.ModuleJob;
import com.yz.net.bean.project.process.ModuleVideo;
import com.yz.net.callback.NetWorkCallBack;
import com.yz.net.config.Urls;

import java.util.HashMap;
import java.util.Map;

public class UpgradeTestPresenter extends BasePresenterImpl<UpgradeTestContract.View>
        implements UpgradeTestContract.Presenter {

    /**
     * Builds a new map on every call, so the two list requests never share a mutable map; e.g.
     * type 1 and module 9 give type "1", moduleId "9", pageNum "1" and pageSize "100".
     */
    private static Map<String, String> params(int type, long moduleId) {
        Map<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(type));
        params.put("moduleId", String.valueOf(moduleId));
        params.put("pageNum", "1");
        params.put("pageSize", "100");
        return params;
    }

    @Override
    public void getFileList(int type, long moduleId) {
        NetWorkRequest.getInstance().get(Urls.MODULE_FILE_LIST, params(type, moduleId), new NetWorkCallBack<PageInfo<ModuleAppendix>>() {
            @Override
            public void onSuccess(NetWorkBody<PageInfo<ModuleAppendix>> body) {
                if (mView != null) {
                    // A reply with no view attached is dropped, here and in the other callbacks.
                    mView.onGetFileListSuccess(body.getData());
                }
            }

            @Override
            public void onError(NetWorkBody<PageInfo<ModuleAppendix>> body) {
                if (mView != null) {
                    mView.onGetFileListError(body.getMessage());
                }
            }
        });
    }

    @Override
    public void getVideoList(int type, long moduleId) {
        NetWorkRequest.getInstance().get(Urls.MODULE_VIDEO_LIST, params(type, moduleId), new NetWorkCallBack<PageInfo<ModuleVideo>>() {
            @Override
            public void onSuccess(NetWorkBody<PageInfo<ModuleVideo>> body) {
                if (mView != null) {
                    // Videos and files are requested separately, so their replies may arrive in
                    // either order.
                    mView.onGetVideoListSuccess(body.getData());
                }
            }

            @Override
            public void onError(NetWorkBody<PageInfo<ModuleVideo>> body) {
                if (mView != null) {
                    mView.onGetVideoListError(body.getMessage());
                }
            }
        });
    }

    @Override
    public void getJob(int type, long moduleId) {
        // The job request builds its own map with only type and moduleId, leaving out the paging
        // keys that params adds.
        Map<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(type));
        params.put("moduleId", String.valueOf(moduleId));
        NetWorkRequest.getInstance().get(Urls.MODULE_JOB, params, new NetWorkCallBack<ModuleJob>() {
            @Override
            public void onSuccess(NetWorkBody<ModuleJob> body) {
                if (mView != null) {
                    mView.onGetJobSuccess(body.getData());
                }
            }

            @Override
            public void onError(NetWorkBody<ModuleJob> body) {
                if (mView != null) {
                    mView.onGetJobError(body.getMessage());
                }
            }
        });
    }
}
