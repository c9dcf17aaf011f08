/*
 * Presenters get their screen through attachView and drop it through detachView.
 */
package com.yz.base.mvp;

public interface BasePresenter<V extends BaseView> {
  void attachView(V view);

  void detachView();
}
