/*
 * Loads the page named by the url_terms_and_conditions string resource into a JavaScript-enabled
 * WebView. The WebView is kept invisible while the progress bar shows, and the two are swapped
 * once the page has finished loading.
 */
package com.pelrinor.admin.ui.terms;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.pelrinor.admin.R;
import com.pelrinor.admin.ui.base.BaseFragment;

public class TermsConditionsFragment extends BaseFragment {
  @BindView(R.id.wb_terms_conditions) WebView mWebView;
  @BindView(R.id.pb_terms_conditions) ProgressBar mProgressBar;

  public static TermsConditionsFragment newInstance() {
    return new TermsConditionsFragment();
  }

  @Override protected int getLayoutId() {return R.layout.fragment_terms_conditions;}

  @SuppressLint("SetJavaScriptEnabled") @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Hidden before loading starts, so nothing shows until onPageFinished makes it visible.
    mWebView.setVisibility(View.INVISIBLE);
    mWebView.getSettings().setJavaScriptEnabled(true);
    mWebView.setWebViewClient(new WebViewClient() {

      @Override public void onPageFinished(WebView view, String url) {
        // The null checks cover the page finishing after unbind has cleared these fields.
        if (mProgressBar != null) mProgressBar.setVisibility(View.GONE);
        if (mWebView != null) mWebView.setVisibility(View.VISIBLE);
      }
    });
    mWebView.loadUrl(getString(R.string.url_terms_and_conditions));
  }
}
