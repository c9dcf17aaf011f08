package com.yz.base.mvp;

/**
 * Marker for the views of the MVP screens.
 */
public interface BaseView {
}
