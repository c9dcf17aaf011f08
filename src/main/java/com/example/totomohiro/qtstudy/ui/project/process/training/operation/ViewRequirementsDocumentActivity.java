/*
 * Opens a page with the requirements title and loads the URL from the "docUrl" extra into a
 * WebView with JavaScript on.
 */
package com.example.totomohiro.qtstudy.ui.project.process.training.operation;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.example.totomohiro.qtstudy.R;
import com.yz.base.BaseActivity;

/**
 * Shows the requirements document of the "docUrl" extra; with no URL the page stays empty.
 */
public class ViewRequirementsDocumentActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_view_requirements_document;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        findViewById(R.id.iv_top_bar_left).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_top_bar_title)).setText("需求文档");
        String docUrl = getIntent().getStringExtra("docUrl");
        // TextUtils.isEmpty covers both a missing extra and an empty one, so loadUrl is reached
        // only when some text is present.
        if (!TextUtils.isEmpty(docUrl)) {
            WebView webView = findViewById(R.id.web_view);
            webView.getSettings().setJavaScriptEnabled(true);
            // Setting a WebViewClient keeps page navigation inside this WebView instead of handing
            // links to another app.
            webView.setWebViewClient(new WebViewClient());
            webView.loadUrl(docUrl);
        }
    }

    @Override
    protected void initData() {

    }
}
