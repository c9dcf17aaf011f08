/*
 * Base for MVP fragments: the presenter is built on the first attach, keeps the fragment as its
 * view, and is detached in onDestroy.
 */
package com.yz.base.mvp;

import android.content.Context;

import androidx.annotation.NonNull;

import com.yz.base.BaseFragment;

/**
 * Attaches the presenter named by the second type argument when the fragment is attached.
 */
public abstract class BaseMVPFragment<V extends BaseView, P extends BasePresenter<V>> extends BaseFragment {
  protected P mPresenter;

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    // The null check keeps the same presenter when the fragment is attached again.
    if (mPresenter == null) {
      mPresenter = PresenterFactory.create(this);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (mPresenter != null) {
      mPresenter.detachView();
    }
  }
}
