package com.wellatro.health.ui.content;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.wellatro.health.ui.HipuBaseActivity;

/** The in-app browser: shows the page of extra "url". */
public class HipuWebViewActivity extends HipuBaseActivity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links of the page open in this view.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
