/*
 * Web screen that loads the Intent's data address, when one is given, into a bound WebView. With
 * no data the WebView stays blank. BaseActivity's callbacks nextDo and errorDo do nothing here.
 */
package com.lantevan.bug.bugcloudandroid.module.mainpage.issueDetail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lantevan.bug.bugcloudandroid.R;
import com.lantevan.bug.bugcloudandroid.base.BaseActivity;

/**
 * 网页：打开 Intent 里的地址（data）。
 * Shows the web page whose address is the starting Intent's data.
 */
public class MyWebView extends BaseActivity {
    @BindView(R.id.webview)
    WebView urlWebView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        // Must follow setContentView, because the binding looks up R.id.webview in the inflated
        // layout and throws if it is missing.
        ButterKnife.bind(this);
        if (getIntent().getData() != null) {
            // getDataString returns the full address text of the Intent's data.
            urlWebView.loadUrl(getIntent().getDataString());
        }
    }

    /**
     * Nothing to do here; this screen starts no request of its own.
     */
    @Override
    protected void nextDo() {

    }

    @Override
    protected void errorDo() {

    }
}
