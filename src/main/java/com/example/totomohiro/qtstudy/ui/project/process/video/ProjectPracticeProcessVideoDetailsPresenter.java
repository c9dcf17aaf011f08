/*
 * Fetches the first page of module videos of one fixed type and hands the page, or the server's
 * message, to the attached view. There is one request per call and the presenter keeps no state
 * between calls.
 */
package com.example.totomohiro.qtstudy.ui.project.process.video;

import com.yz.base.mvp.BasePresenterImpl;
import com.yz.net.NetWorkRequest;
import com.yz.net.bean.NetWorkBody;
import com.yz.net.bean.PageInfo;
import com.yz.net.bean.project.process.ModuleVideo;
import com.yz.net.callback.NetWorkCallBack;
import com.yz.net.config.Urls;

import java.util.HashMap;
import java.util.Map;

public class ProjectPracticeProcessVideoDetailsPresenter extends BasePresenterImpl<ProjectPracticeProcessVideoDetailsContract.View>
        implements ProjectPracticeProcessVideoDetailsContract.Presenter {

    @Override
    public void onGetGitVideoList() {
        Map<String, String> params = new HashMap<>();
        // The query always asks for page 1 with a size of 100. A list longer than 100 entries is
        // cut to its first 100, and no later page is ever requested.
        params.put("type", "5");
        params.put("pageNum", "1");
        params.put("pageSize", "100");
        NetWorkRequest.getInstance().get(Urls.MODULE_VIDEO_LIST, params, new NetWorkCallBack<PageInfo<ModuleVideo>>() {
            @Override
            public void onSuccess(NetWorkBody<PageInfo<ModuleVideo>> body) {
                // The reply can arrive after the view has detached, so mView is checked before
                // every use.
                if (mView != null) {
                    mView.onGetGitVideoListSuccess(body.getData());
                }
            }

            @Override
            public void onError(NetWorkBody<PageInfo<ModuleVideo>> body) {
                if (mView != null) {
                    mView.onGetGitVideoListError(body.getMessage());
                }
            }
        });
    }
}
