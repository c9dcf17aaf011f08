/*
 * Changes the user's password. After checking that all three fields are filled in, the screen
 * shows a loading dialog and passes the old and new passwords to the presenter. The contract
 * callbacks close the dialog, then either finish the screen or show the error so the user can try
 * again.
 */
package com.example.totomohiro.qtstudy.ui.user.modifypwd;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.totomohiro.qtstudy.R;
import com.yz.base.dialog.ProgressLoadingDialog;
import com.yz.base.mvp.BaseMVPActivity;
import com.yz.base.util.BaseUtil;
import com.yz.base.util.ToastUtil;

public class ModifyPwdActivity extends BaseMVPActivity<ModifyPwdContract.View, ModifyPwdPresenter> implements View.OnClickListener, ModifyPwdContract.View {


    private EditText oldPwdEdit, newPwdEdit, newPwdEdit2;
    /**
     * Shown before each request and dismissed by both contract callbacks, so every request that
     * reaches the presenter needs exactly one of them to be called.
     */
    private ProgressLoadingDialog dialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_pwd;
    }

    @Override
    protected void getBundle(Intent intent) {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        findViewById(R.id.iv_top_bar_left).setOnClickListener(this);
        findViewById(R.id.modifyBtn).setOnClickListener(this);

        TextView tv_top_bar_title = findViewById(R.id.tv_top_bar_title);
        tv_top_bar_title.setText("修改密码");

        oldPwdEdit = findViewById(R.id.oldPwdEdit);
        newPwdEdit = findViewById(R.id.newPwdEdit);
        newPwdEdit2 = findViewById(R.id.newPwdEdit2);

        dialog = new ProgressLoadingDialog(this);

    }

    @Override
    protected void initData() {
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_top_bar_left:
                finish();
                break;
            case R.id.modifyBtn:
                String oldPwd = BaseUtil.getText(oldPwdEdit);
                String newPwd = BaseUtil.getText(newPwdEdit);
                String newPwd2 = BaseUtil.getText(newPwdEdit2);

                // The check runs before the dialog is shown, so an empty field never leaves a
                // spinner open; the two new passwords are not compared here, and both are passed
                // to the presenter as typed.
                if (TextUtils.isEmpty(oldPwd) || TextUtils.isEmpty(newPwd) || TextUtils.isEmpty(newPwd2)) {
                    ToastUtil.show("请将信息填写完善");
                    return;
                }

                dialog.show();

                // If the presenter is null, the dialog shown above stays open because no callback
                // can dismiss it.
                if (mPresenter != null) {
                    mPresenter.modifyPwd(oldPwd, newPwd, newPwd2);
                }

                break;
        }
    }

    @Override
    public void modifyPwdSuccess() {
        dialog.dismiss();
        finish();
    }

    @Override
    public void modifyPwdError(String msg) {
        dialog.dismiss();
        ToastUtil.show(msg);
    }
}
