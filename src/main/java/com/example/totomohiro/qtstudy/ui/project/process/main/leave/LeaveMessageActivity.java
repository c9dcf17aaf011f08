/*
 * Collects a name, phone number and message, checks them locally and hands them to
 * LeaveMessagePresenter for submission. A loading dialog is shown before the request and dismissed
 * in both the success and error callbacks. The screen closes only on success, so after an error
 * the user can correct the input and retry.
 */
package com.example.totomohiro.qtstudy.ui.project.process.main.leave;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.totomohiro.qtstudy.R;
import com.yz.base.dialog.ProgressLoadingDialog;
import com.yz.base.mvp.BaseMVPActivity;
import com.yz.base.util.BaseUtil;
import com.yz.base.util.RegexUtil;
import com.yz.base.util.ToastUtil;

/**
 * 在线留言界面
 */
public class LeaveMessageActivity extends BaseMVPActivity<LeaveMessageContract.View, LeaveMessagePresenter>
        implements LeaveMessageContract.View, View.OnClickListener {
    private EditText mEtName;
    private EditText mEtPhone;
    private EditText mEtMessage;
    /**
     * Created once in initView and reused for every submit. Each show is paired with a dismiss in
     * one of the two result callbacks.
     */
    private ProgressLoadingDialog mDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_leave_message;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mDialog = new ProgressLoadingDialog(this);
        findViewById(R.id.iv_top_bar_left).setOnClickListener(this);
        findViewById(R.id.bt_submit).setOnClickListener(this);

        // 顶部信息
        TextView tvTopBarTitle = findViewById(R.id.tv_top_bar_title);
        tvTopBarTitle.setText("在线留言");
        // 留言信息
        mEtName = findViewById(R.id.et_name);
        mEtPhone = findViewById(R.id.et_phone);
        mEtMessage = findViewById(R.id.et_message);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void getBundle(Intent extras) {

    }

    @Override
    public void onLeaveMessageSuccess() {
        mDialog.dismiss();
        ToastUtil.show("留言提交成功");
        finish();
    }

    @Override
    public void onLeaveMessageError(String msg) {
        mDialog.dismiss();
        ToastUtil.show(msg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_top_bar_left:
                finish();
                break;
            case R.id.bt_submit:
                // 提交留言信息
                String name = BaseUtil.getText(mEtName);
                String phone = BaseUtil.getText(mEtPhone);
                String message = BaseUtil.getText(mEtMessage);

                // Rejects only when all three fields are empty. A blank name or message on its own
                // is allowed, but the phone must still pass the next check. For example, a message
                // with no phone reaches checkMobile with an empty string.
                if(name.isEmpty() && phone.isEmpty() && message.isEmpty()){
                    ToastUtil.show("请输入留言内容及联系方式");
                    return;
                }
                if(!RegexUtil.checkMobile(phone)){
                    ToastUtil.show("请输入正确手机号码");
                    return;
                }

                // 发送网络请求
                if(mPresenter != null){
                    mDialog.show();
                    mPresenter.leaveMessage(name,phone,message);
                }
                break;
        }

    }
}
