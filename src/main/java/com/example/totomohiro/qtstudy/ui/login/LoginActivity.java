/*
 * Checks that both fields are filled, posts them as a password grant to the login endpoint and
 * stores the returned access token. It then fetches the user info and stores the student id and
 * username. The user info request starts only from the token request's success, and the screen
 * closes only after both succeed. Any failure shows the server's message and leaves the screen
 * open.
 */
package com.example.totomohiro.qtstudy.ui.login;

import android.os.Bundle;
import android.widget.EditText;

import com.example.totomohiro.qtstudy.R;
import com.yz.base.BaseActivity;
import com.yz.base.util.BaseUtil;
import com.yz.base.util.SpUtil;
import com.yz.base.util.ToastUtil;
import com.yz.net.NetWorkRequest;
import com.yz.net.bean.NetWorkBody;
import com.yz.net.bean.user.GetUserInfoBean;
import com.yz.net.bean.user.TokenBean;
import com.yz.net.callback.NetWorkCallBack;
import com.yz.net.config.Urls;

import java.util.HashMap;
import java.util.Map;

/**
 * Signs in with account and password; the token, the student's id and name are kept in the
 * "user" prefs and the screen closes.
 */
public class LoginActivity extends BaseActivity {
  private EditText accountEdit;
  private EditText passwordEdit;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_login;
  }

  @Override
  protected void initView(Bundle savedInstanceState) {
    accountEdit = findViewById(R.id.et_account);
    passwordEdit = findViewById(R.id.et_password);
    findViewById(R.id.bt_login).setOnClickListener(v -> login());
  }

  @Override
  protected void initData() {

  }

  /**
   * Reads both fields through BaseUtil.getText and stops with a toast before any request if either
   * one is empty.
   */
  private void login() {
    String account = BaseUtil.getText(accountEdit);
    String password = BaseUtil.getText(passwordEdit);
    if (account.isEmpty() || password.isEmpty()) {
      ToastUtil.show("请输入账号和密码");
      return;
    }
    Map<String, String> params = new HashMap<>();
    params.put("username", account);
    params.put("password", password);
    // grant_type "password" makes this an OAuth 2.0 password grant; postAuthBody sends it to the
    // login endpoint.
    params.put("grant_type", "password");
    NetWorkRequest.getInstance().postAuthBody(Urls.LOGIN, params, new NetWorkCallBack<TokenBean>() {
      @Override
      public void onSuccess(NetWorkBody<TokenBean> body) {
        SpUtil.setToken(body.getData().getAccess_token());
        getUserInfo();
      }

      @Override
      public void onError(NetWorkBody<TokenBean> body) {
        ToastUtil.show(body.getMessage());
      }
    });
  }

  private void getUserInfo() {
    NetWorkRequest.getInstance().get(Urls.GET_USER_INFO, null, new NetWorkCallBack<GetUserInfoBean>() {
      @Override
      public void onSuccess(NetWorkBody<GetUserInfoBean> body) {
        SpUtil.setUser(body.getData().getStudentId(), body.getData().getUsername());
        finish();
      }

      @Override
      public void onError(NetWorkBody<GetUserInfoBean> body) {
        // A failed user lookup clears the "user" prefs before the toast, and the screen stays open
        // for another attempt.
        SpUtil.clear("user");
        ToastUtil.show(body.getMessage());
      }
    });
  }
}
