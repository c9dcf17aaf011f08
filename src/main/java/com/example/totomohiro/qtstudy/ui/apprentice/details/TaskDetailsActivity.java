/*
 * Shows one apprenticeship task. It reads the task id from the intent and asks the presenter for
 * the details. When the result arrives, it fills the views and maps the numeric status to a label.
 * Errors are shown as a toast.
 */
package com.example.totomohiro.qtstudy.ui.apprentice.details;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.example.totomohiro.qtstudy.R;
import com.yz.base.mvp.BaseMVPActivity;
import com.yz.base.util.ToastUtil;
import com.yz.net.bean.apprentice.TaskStudentListBean;

/**
 * One task, read by the "taskId" extra: title, types, price, status, deadline, publisher and
 * description.
 */
public class TaskDetailsActivity extends BaseMVPActivity<TaskDetailsContract.View, TaskDetailsPresenter>
        implements TaskDetailsContract.View {

    /**
     * Indexed by taskStatus, which must be 0 to 3: 0 shows blank, and 2 shows "已开标".
     */
    private static final String[] STATUS = {"", "投标中", "已开标", "已完成"};
    private long taskId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_details;
    }

    @Override
    protected void getBundle(Intent intent) {
        // When the extra is missing, the id is 0 and the request is still sent with that value.
        taskId = intent.getLongExtra("taskId", 0);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        findViewById(R.id.iv_top_bar_left).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_top_bar_title)).setText("任务详情");
    }

    @Override
    protected void initData() {
        mPresenter.getTaskDetails(taskId);
    }

    @Override
    public void onGetTaskDetailsSuccess(TaskStudentListBean task) {
        ((TextView) findViewById(R.id.tv_task_title)).setText(task.getTaskTitle());
        ((TextView) findViewById(R.id.tv_task_type)).setText(task.getTaskType1Name() + " · " + task.getTaskType2Name());
        ((TextView) findViewById(R.id.tv_task_price)).setText("¥" + task.getPrice());
        ((TextView) findViewById(R.id.tv_task_status)).setText(STATUS[task.getTaskStatus()]);
        ((TextView) findViewById(R.id.tv_task_deadline)).setText("截止 " + task.getDeadline());
        ((TextView) findViewById(R.id.tv_task_publisher)).setText(task.getPublisher());
        ((TextView) findViewById(R.id.tv_task_desc)).setText(task.getTaskDesc());
    }

    @Override
    public void onError(String msg) {
        ToastUtil.show(msg);
    }
}
