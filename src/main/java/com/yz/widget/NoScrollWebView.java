/*
 * Makes a WebView as tall as its content, so that the surrounding scrolling parent does the
 * scrolling.
 */
package com.yz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;

/** A WebView that measures to its full content height, for use inside a scrolling parent. */
public class NoScrollWebView extends WebView {

  public NoScrollWebView(Context context) {
    super(context);
  }

  public NoScrollWebView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public NoScrollWebView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Integer.MAX_VALUE >> 2 fits inside the spec's size bits, below the two mode bits. With
    // AT_MOST, this lets the page take its full height whatever height the parent offered.
    int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
    super.onMeasure(widthMeasureSpec, expandSpec);
  }
}
