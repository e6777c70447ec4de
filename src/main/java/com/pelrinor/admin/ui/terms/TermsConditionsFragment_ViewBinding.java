/*
 * Assigns the terms fragment's WebView and ProgressBar fields from views found by id, and nulls
 * them on unbind.
 */
package com.pelrinor.admin.ui.terms;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrinor.admin.R;

public class TermsConditionsFragment_ViewBinding implements Unbinder {
  private TermsConditionsFragment target;

  public TermsConditionsFragment_ViewBinding(TermsConditionsFragment target, View source) {
    this.target = target;

    // If the id is absent or has another type, lookup fails with an error naming the quoted field.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.wb_terms_conditions, "field 'mWebView'", WebView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_terms_conditions, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override public void unbind() {
    TermsConditionsFragment target = this.target;
    // Only the first unbind succeeds, since it clears target before nulling the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mProgressBar = null;
  }
}
