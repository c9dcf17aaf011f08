/*
 * Base for MVP activities: the presenter is built from the class's type arguments and attached in
 * onCreate, and it is detached after super.onDestroy.
 */
package com.yz.base.mvp;

import android.content.Intent;
import android.os.Bundle;

import com.yz.base.BaseActivity;

/**
 * Attaches the presenter and reads the intent before BaseActivity runs initView and initData.
 */
public abstract class BaseMVPActivity<V extends BaseView, P extends BasePresenter<V>> extends BaseActivity {
  protected P mPresenter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    mPresenter = PresenterFactory.create(this);
    getBundle(getIntent());
    super.onCreate(savedInstanceState);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Null when PresenterFactory failed, for example for a subclass without type arguments.
    if (mPresenter != null) {
      mPresenter.detachView();
    }
  }

  protected abstract void getBundle(Intent intent);
}
