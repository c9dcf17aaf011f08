/*
 * Declares the module content exchange: the presenter fetches a module's files, videos and job by
 * type and module id. The view receives each result or error through its own pair of callbacks.
 */
package com.example.totomohiro.qtstudy.ui.project.process.upgrade;

import com.yz.base.mvp.BasePresenter;
import com.yz.base.mvp.BaseView;
import com.yz.net.bean.PageInfo;
import com.yz.net.bean.project.process.ModuleAppendix;
import com.yz.net.bean.project.process.ModuleJob;
import com.yz.net.bean.project.process.ModuleVideo;

/**
 * A module's videos, files and job, each fetched by module type and module id.
 */
public class UpgradeTestContract {
    interface View extends BaseView {
        void onGetVideoListSuccess(PageInfo<ModuleVideo> videoList);

        void onGetVideoListError(String msg);

        void onGetFileListSuccess(PageInfo<ModuleAppendix> fileList);

        void onGetFileListError(String msg);

        /**
         * Takes a page of Module given by its full name, since this contract imports no Module
         * type.
         */
        void onGetModelListSuccess(PageInfo<com.yz.net.bean.project.process.Module> moduleList);

        void onGetModelListError(String msg);

        void onGetJobSuccess(ModuleJob job);

        void onGetJobError(String msg);
    }

    interface Presenter extends BasePresenter<UpgradeTestContract.View> {
        /**
         * type and moduleId are the same pair for all three requests.
         */
        void getFileList(int type, long moduleId);

        void getVideoList(int type, long moduleId);

        void getJob(int type, long moduleId);
    }
}
