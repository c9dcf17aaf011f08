/*
 * Shows one notice: its title, its time and an HTML body from the intent, rendered in a WebView,
 * plus an optional button that downloads an attachment. initView finds the views and configures
 * the WebView, and initData then fills them from the extras "title", "time", "content" and
 * "files", so initView must run first. The attachment button asks for confirmation in a WarnDialog
 * and then downloads the files URL while mDialog shows progress. The WebView is destroyed with the
 * activity.
 */
package com.example.totomohiro.qtstudy.ui.message;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.example.totomohiro.qtstudy.R;
import com.yz.base.BaseActivity;
import com.yz.base.dialog.ProgressLoadingDialog;
import com.yz.base.dialog.WarnDialog;
import com.yz.base.util.BaseUtil;
import com.yz.base.util.bar.BarUtils;
import com.yz.net.util.DownloadUtil;

import java.io.File;

/**
 * 通知详情
 */

public class MessageDetailsActivity extends BaseActivity implements View.OnClickListener {

    private WebView webView;
    /**
     * filesBtn is made visible only when the intent carries a non-empty files value.
     */
    private TextView timeText,titleText,filesBtn;
    private String files;
    /**
     * The progress dialog is handed to the downloader, which shows it during the download.
     */
    private ProgressLoadingDialog mDialog;
    @Override
    protected void initView(Bundle savedInstanceState) {

        mDialog = new ProgressLoadingDialog(this,"下载中");
        filesBtn = findViewById(R.id.filesBtn);
        filesBtn.setOnClickListener(this);
        findViewById(R.id.iv_top_bar_left).setOnClickListener(this);
        ((TextView)findViewById(R.id.tv_top_bar_title)).setText("通知详情");
        timeText = findViewById(R.id.timeText);
        titleText = findViewById(R.id.titleText);
        webView = findViewById(R.id.webView);
        BarUtils.setStatusBarFullTransparent(this);
        webView.setVisibility(View.VISIBLE);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int densityDpi = displayMetrics.densityDpi;
        // Every density other than high and medium gets CLOSE zoom.
        if (densityDpi == DisplayMetrics.DENSITY_HIGH) {
            webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (densityDpi == DisplayMetrics.DENSITY_MEDIUM) {
            webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else
            webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        webView.setVerticalScrollBarEnabled(false);//滚动条
        WebSettings webSettings = webView.getSettings();
        // JavaScript is off, so the notice body renders as static HTML.
        webSettings.setJavaScriptEnabled(false);
        webSettings.setBlockNetworkImage(false);
        webSettings.setDefaultTextEncodingName("UTF-8");//设置文本编码
        webView.setWebChromeClient(new WebChromeClient() {
        });
        webView.getSettings().setSupportZoom(true);
        // LOAD_NO_CACHE makes each load fetch its resources instead of reading the WebView cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // SINGLE_COLUMN fits the content to the screen width, which avoids sideways scrolling.
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Pinch zoom is enabled, but the next line hides the on-screen zoom buttons.
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.setHorizontalScrollBarEnabled(false);//滚动条
        webView.setVerticalScrollBarEnabled(false);//滚动条

        webView.setWebViewClient(new WebViewClient(){

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // On any SSL error the request is cancelled, so that resource does not load.
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

        });
        webView.getSettings().setDomStorageEnabled(false);
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        files = intent.getStringExtra("files");
        // When files is null or empty the button keeps the visibility set in the layout.
        if (!TextUtils.isEmpty(files)){
            filesBtn.setVisibility(View.VISIBLE);
        }
        titleText.setText(intent.getStringExtra("title"));
        timeText.setText(intent.getStringExtra("time"));
        BaseUtil.loadDataWithBaseURL(webView,intent.getStringExtra("content"));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_details;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed after super.onDestroy and is not used again by this activity.
        webView.destroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_top_bar_left:
                finish();
                break;
            case R.id.filesBtn:
                // The saved file name is the current time in milliseconds followed by the
                // extension that getFileExtension takes from the URL, so repeated downloads get
                // different names.
                new WarnDialog(this,"将下载文件附件:")
                        .rightText("下载",()-> DownloadUtil.getInstance().downloadFile(files, System.currentTimeMillis() +
                                DownloadUtil.getInstance().getFileExtension(files), mDialog, this, true, new DownloadUtil.OnDownloadListener() {
                            @Override
                            public void onDownloadSuccess(File file) {

                            }

                            @Override
                            public void onDownloading(int progress) {

                            }

                            @Override
                            public void onDownloadFailed(Exception ex) {

                            }
                        })).show();
                break;
        }
    }
}
