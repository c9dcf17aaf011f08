package com.yz.base.mvp;

import java.lang.reflect.ParameterizedType;

/**
 * Builds the presenter named by the second type argument of a screen's generic superclass.
 */
class PresenterFactory {
  /** Returns null for a raw subclass, whose superclass carries no type arguments. */
  @SuppressWarnings("unchecked")
  static <V extends BaseView, P extends BasePresenter<V>> P create(Object screen) {
    try {
      ParameterizedType type = (ParameterizedType) screen.getClass().getGenericSuperclass();
      P presenter = ((Class<P>) type.getActualTypeArguments()[1]).newInstance();
      presenter.attachView((V) screen);
      return presenter;
    } catch (Exception e) {
      return null;
    }
  }
}
