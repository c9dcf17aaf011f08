/*
 * Used by the MVP base classes: create walks up from the screen's class to the first superclass
 * with type arguments, instantiates argument 1 and attaches the screen as its view.
 */
package com.yz.base.mvp;

import java.lang.reflect.ParameterizedType;

/**
 * Builds the presenter named by the second type argument of the nearest generic superclass of a
 * screen (a subclass of a screen gets that screen's presenter).
 */
class PresenterFactory {
  /** Returns null for a raw subclass, when no superclass carries type arguments. */
  @SuppressWarnings("unchecked")
  static <V extends BaseView, P extends BasePresenter<V>> P create(Object screen) {
    try {
      Class<?> screenClass = screen.getClass();
      while (!(screenClass.getGenericSuperclass() instanceof ParameterizedType)) {
        screenClass = screenClass.getSuperclass();
      }
      ParameterizedType type = (ParameterizedType) screenClass.getGenericSuperclass();
      // Needs an accessible no-argument constructor; otherwise newInstance throws and null comes
      // back.
      P presenter = ((Class<P>) type.getActualTypeArguments()[1]).newInstance();
      presenter.attachView((V) screen);
      return presenter;
    } catch (Exception e) {
      return null;
    }
  }
}
