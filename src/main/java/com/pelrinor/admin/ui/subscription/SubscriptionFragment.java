/*
 * Loads the page named by the url_subscription string resource into a WebView with JavaScript
 * enabled. The WebView stays invisible behind the progress bar until the page has finished
 * loading, so a half-drawn page is never shown.
 */
package com.pelrinor.admin.ui.subscription;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.pelrinor.admin.R;
import com.pelrinor.admin.ui.base.BaseFragment;

public class SubscriptionFragment extends BaseFragment {
  @BindView(R.id.wb_faq) WebView mWebView;
  @BindView(R.id.pb_faq) ProgressBar mProgressBar;

  public static SubscriptionFragment newInstance() {
    return new SubscriptionFragment();
  }

  @Override protected int getLayoutId() {return R.layout.fragment_faq;}

  @SuppressLint("SetJavaScriptEnabled") @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    mWebView.getSettings().setJavaScriptEnabled(true);
    // Invisible keeps its layout space, so revealing the view later does not shift the layout.
    mWebView.setVisibility(View.INVISIBLE);
    mWebView.setWebViewClient(new WebViewClient() {

      @Override public void onPageFinished(WebView view, String url) {
        // Both fields are checked because the binding's unbind nulls them, and the page can finish
        // after that.
        if (mProgressBar != null) mProgressBar.setVisibility(View.GONE);
        if (mWebView != null) mWebView.setVisibility(View.VISIBLE);
      }
    });
    mWebView.loadUrl(getString(R.string.url_subscription));
  }
}
