/*
 * Loads a web page given by a string resource into a WebView with JavaScript turned on, keeping
 * the page invisible behind a progress bar until the WebViewClient reports that loading has
 * finished.
 */
package com.pelrinor.admin.ui.faq;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.pelrinor.admin.R;
import com.pelrinor.admin.ui.base.BaseFragment;

public class FAQFragment extends BaseFragment {

    @BindView(R.id.wb_faq)
    WebView mWebView;

    @BindView(R.id.pb_faq)
    ProgressBar mProgressBar;


    public static FAQFragment newInstance() {
        return new FAQFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_faq;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // The page stays hidden behind the progress bar until it has finished loading
        mWebView.setVisibility(View.INVISIBLE);
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                // Both fields are checked because the binding sets them to null on unbind, and the
                // page callback can still arrive after the view has gone.
                if (mProgressBar != null) {
                    mProgressBar.setVisibility(View.GONE);
                }
                if (mWebView != null) {
                    mWebView.setVisibility(View.VISIBLE);
                }
            }

        });
        // Loading starts only after the client is set, so the finish callback that reveals the
        // page is not missed.
        mWebView.loadUrl(getString(R.string.url_faq));
    }
}
