/*
 * Connects BusinessInformationFragment's annotated fields to the views in its layout and later
 * disconnects them. The constructor looks up each required view by id, assigns it to the fragment,
 * and forwards editor actions on the phone field to onEditorActionDone. unbind nulls those fields
 * and removes the listener, and it may run only once.
 */
package com.pelrinor.admin.ui.business;

import android.support.v7.widget.AppCompatEditText;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrinor.admin.R;

public class BusinessInformationFragment_ViewBinding implements Unbinder {
  private BusinessInformationFragment target;

  private View phoneView;

  public BusinessInformationFragment_ViewBinding(final BusinessInformationFragment target, View source) {
    this.target = target;

    View view;
    target.mEtId = Utils.findRequiredViewAsType(source, R.id.et_business_id, "field 'mEtId'", AppCompatEditText.class);
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_business_name, "field 'mEtName'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.et_business_phone, "field 'mEtPhone' and method 'onEditorActionDone'");
    target.mEtPhone = Utils.castView(view, R.id.et_business_phone, "field 'mEtPhone'", AppCompatEditText.class);
    // Kept so unbind can remove the listener after the fragment's own field has been cleared.
    phoneView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        return target.onEditorActionDone(actionId, event);
      }
    });
  }

  @Override
  public void unbind() {
    BusinessInformationFragment target = this.target;
    // A second unbind fails here instead of touching the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtId = null;
    target.mEtName = null;
    target.mEtPhone = null;

    ((TextView) phoneView).setOnEditorActionListener(null);
    phoneView = null;
  }
}
