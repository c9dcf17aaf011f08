/*
 * Stores the screen on attach and clears it on detach; code that reads mView after an async call
 * must test it for null first.
 */
package com.yz.base.mvp;

/**
 * Holds the attached view; mView is null once the screen has gone.
 */
public class BasePresenterImpl<V extends BaseView> implements BasePresenter<V> {
  protected V mView;

  @Override
  public void attachView(V view) {
    mView = view;
  }

  @Override
  public void detachView() {
    mView = null;
  }
}
