/*
 * Assigns the fragment's WebView and ProgressBar fields from views found by id under the given
 * root, and nulls them again on unbind.
 */
package com.pelrinor.admin.ui.subscription;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrinor.admin.R;

public class SubscriptionFragment_ViewBinding implements Unbinder {
  private SubscriptionFragment target;

  public SubscriptionFragment_ViewBinding(SubscriptionFragment target, View source) {
    this.target = target;

    // The quoted text names the field in the error that ButterKnife raises if the id is missing or
    // the view has another type.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.wb_faq, "field 'mWebView'", WebView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_faq, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override public void unbind() {
    SubscriptionFragment target = this.target;
    // A second unbind throws, because the first one cleared target just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mProgressBar = null;
  }
}
