/*
 * Declares how the leave-message form sends a name, phone and message text and learns whether the
 * post succeeded or why it failed.
 */
package com.example.totomohiro.qtstudy.ui.project.process.main.leave;

import com.yz.base.mvp.BasePresenter;
import com.yz.base.mvp.BaseView;

/**
 * Leaving a message for the project staff.
 */
public class LeaveMessageContract {
    interface View extends BaseView {
        void onLeaveMessageSuccess();

        void onLeaveMessageError(String msg);
    }

    interface Presenter extends BasePresenter<LeaveMessageContract.View> {
        void leaveMessage(String name, String phone, String message);
    }
}
