/*
 * Runs two independent lookups for a training job: the job itself by id, and the student's works
 * for that job at a level, of which only the first is used. Each reply goes to its own success or
 * error callback on the view.
 */
package com.example.totomohiro.qtstudy.ui.project.process.training.operation;

import com.yz.base.mvp.BasePresenterImpl;
import com.yz.net.NetWorkRequest;
import com.yz.net.bean.NetWorkBody;
import com.yz.net.bean.project.process.ModuleJob;
import com.yz.net.bean.project.process.ModuleWork;
import com.yz.net.callback.NetWorkCallBack;
import com.yz.net.config.Urls;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TrainingOperationPresenter extends BasePresenterImpl<TrainingOperationContract.View>
        implements TrainingOperationContract.Presenter {

    /**
     * Answers with the first work's evaluation, or with none when the student has no work yet.
     */
    @Override
    public void getModuleWorkMyList(long jobId, int level) {
        Map<String, String> params = new HashMap<>();
        params.put("jobId", String.valueOf(jobId));
        // level is sent as decimal text beside jobId; e.g. job 7 at level 2 sends jobId "7" and
        // level "2".
        params.put("level", String.valueOf(level));
        NetWorkRequest.getInstance().get(Urls.MODULE_WORK_MY_LIST, params, new NetWorkCallBack<List<ModuleWork>>() {
            @Override
            public void onSuccess(NetWorkBody<List<ModuleWork>> body) {
                if (mView != null) {
                    List<ModuleWork> works = body.getData();
                    // A null or empty list is replaced by a fresh ModuleWork, so the view is still
                    // called and gets whatever that new object holds; when there are two or more
                    // works, all after the first are ignored.
                    ModuleWork work = works == null || works.isEmpty() ? new ModuleWork() : works.get(0);
                    mView.getModuleWorkMyListSuccess(work.getApproveInfo(), work.getIframe());
                }
            }

            @Override
            public void onError(NetWorkBody<List<ModuleWork>> body) {
                if (mView != null) {
                    mView.getModuleWorkMyListError(body.getMessage());
                }
            }
        });
    }

    @Override
    public void trainingOperationGetOne(long jobId) {
        Map<String, String> params = new HashMap<>();
        // Only the job id is sent; level plays no part in fetching the job.
        params.put("jobId", String.valueOf(jobId));
        NetWorkRequest.getInstance().get(Urls.TRAINING_OPERATION_GET_ONE, params, new NetWorkCallBack<ModuleJob>() {
            @Override
            public void onSuccess(NetWorkBody<ModuleJob> body) {
                if (mView != null) {
                    mView.onTrainingOperationGetOneSuccess(body.getData());
                }
            }

            @Override
            public void onError(NetWorkBody<ModuleJob> body) {
                if (mView != null) {
                    mView.onTrainingOperationGetOneError(body.getMessage());
                }
            }
        });
    }
}
