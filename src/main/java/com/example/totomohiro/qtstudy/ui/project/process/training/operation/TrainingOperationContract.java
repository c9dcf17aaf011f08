/*
 * Declares the training operation exchange: the view asks for a job by id and for the student's
 * work on it at a level. It receives the job, the work's evaluation and iframe, or an error
 * message.
 */
package com.example.totomohiro.qtstudy.ui.project.process.training.operation;

import com.yz.base.mvp.BasePresenter;
import com.yz.base.mvp.BaseView;
import com.yz.net.bean.project.process.ModuleJob;

/**
 * A training operation job and the tutor's evaluation of the student's work on it.
 */
public class TrainingOperationContract {
    interface View extends BaseView {
        void onTrainingOperationGetOneSuccess(ModuleJob body);

        void onTrainingOperationGetOneError(String msg);

        void getModuleWorkMyListSuccess(String approveInfo, String iframe);

        void getModuleWorkMyListError(String msg);
    }

    interface Presenter extends BasePresenter<TrainingOperationContract.View> {
        void getModuleWorkMyList(long jobId, int level);

        void trainingOperationGetOne(long jobId);
    }
}
