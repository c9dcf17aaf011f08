/*
 * Shows an HTML text in a WebView. setBundle reads the text and loads it at once if the view
 * exists; otherwise initData loads it later. A bundle without the key leaves the text null, which
 * is handed to BaseUtil as is.
 */
package com.example.totomohiro.qtstudy.ui.course.details.text;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.example.totomohiro.qtstudy.R;
import com.yz.base.BaseFragment;
import com.yz.base.util.BaseUtil;

/**
 * The play screen's 文稿 page: the HTML under "shareDetail".
 */
public class TextFragment extends BaseFragment {
    private WebView mWebView;
    private String shareDetail;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_text;
    }

    @Override
    protected void initView(View root) {
        mWebView = root.findViewById(R.id.web_view);
    }

    @Override
    protected void initData() {
        BaseUtil.loadDataWithBaseURL(mWebView, shareDetail);
    }

    @Override
    public void setBundle(Bundle bundle) {
        shareDetail = bundle.getString("shareDetail");
        if (getView() != null) {
            initData();
        }
    }
}
