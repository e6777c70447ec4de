/*
 * Shows a contact page in a WebView, loading the URL from a string resource. The WebView stays
 * invisible behind a progress bar until the page finishes loading.
 */
package com.pelrinor.admin.ui.contact;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.pelrinor.admin.R;
import com.pelrinor.admin.ui.base.BaseFragment;

public class ContactFragment extends BaseFragment {

    @BindView(R.id.wb_contact)
    WebView mWebView;
    @BindView(R.id.pb_contact)
    ProgressBar mProgressBar;

    public static ContactFragment newInstance() {
        return new ContactFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_contact;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // INVISIBLE rather than GONE keeps the WebView's layout space while it is hidden.
        mWebView.setVisibility(View.INVISIBLE);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The fields are checked because the page can finish after unbind has set the
                // bound views to null.
                if (mProgressBar != null) {
                    mProgressBar.setVisibility(View.GONE);
                }
                if (mWebView != null) {
                    mWebView.setVisibility(View.VISIBLE);
                }
            }
        });

        mWebView.loadUrl(getString(R.string.url_contact));
    }
}
