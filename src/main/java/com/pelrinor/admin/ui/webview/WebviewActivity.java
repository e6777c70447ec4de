/*
 * Loads into a WebView the URL passed in the ARG_URL extra. createIntent is the way in: it stores
 * the url under ARG_URL, and onCreate reads it back from the starting intent.
 */
package com.pelrinor.admin.ui.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelrinor.admin.R;
import com.pelrinor.admin.ui.base.BaseActivity;

/**
 * Shows one web page, given by its URL, under a toolbar whose Up goes back.
 */
public class WebviewActivity extends BaseActivity {

    private static final String ARG_URL = "ARG_URL";

    public static Intent createIntent(Context context, String url) {
        Intent intent = new Intent(context, WebviewActivity.class);
        intent.putExtra(ARG_URL, url);
        return intent;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_webview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        WebView webView = findViewById(R.id.webview);
        // Links stay inside this screen instead of opening the browser.
        webView.setWebViewClient(new WebViewClient());
        // getStringExtra returns null when the intent carries no ARG_URL, and that null is what
        // reaches loadUrl.
        webView.loadUrl(getIntent().getStringExtra(ARG_URL));
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up behaves like Back, so it can step back through the WebView's own screen stack the
        // same way Back does. Returning true reports the event as handled.
        onBackPressed();
        return true;
    }
}
