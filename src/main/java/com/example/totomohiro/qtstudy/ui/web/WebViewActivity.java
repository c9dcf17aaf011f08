/*
 * Loads a single page in a WebView during initView, so initData has nothing to do.
 */
package com.example.totomohiro.qtstudy.ui.web;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.totomohiro.qtstudy.R;
import com.yz.base.BaseActivity;

/**
 * Shows the page of the "url" extra.
 */
public class WebViewActivity extends BaseActivity {

  @Override
  protected int getLayoutId() {
    return R.layout.activity_web_view;
  }

  @Override
  protected void initView(Bundle savedInstanceState) {
    findViewById(R.id.iv_top_bar_left).setOnClickListener(v -> finish());
    WebView webView = findViewById(R.id.web_view);
    // Scripts and DOM storage are switched on so that pages relying on them can run.
    webView.getSettings().setJavaScriptEnabled(true);
    webView.getSettings().setDomStorageEnabled(true);
    // A plain WebViewClient keeps link navigation inside this WebView instead of handing links to
    // another app.
    webView.setWebViewClient(new WebViewClient());
    webView.loadUrl(getIntent().getStringExtra("url"));
  }

  @Override
  protected void initData() {

  }
}
