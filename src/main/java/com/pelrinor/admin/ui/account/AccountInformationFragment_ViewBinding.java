/*
 * Binds the three account fields of AccountInformationFragment to views found by id and routes the
 * repeat-password editor action to onEditorActionDone. unbind clears the fields and the listener,
 * and may run only once.
 */
package com.pelrinor.admin.ui.account;

import android.support.v7.widget.AppCompatEditText;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrinor.admin.R;

public class AccountInformationFragment_ViewBinding implements Unbinder {
  private AccountInformationFragment fragment;
  /**
   * Kept so unbind can remove the listener set on it.
   */
  private View repeatPasswordView;

  public AccountInformationFragment_ViewBinding(final AccountInformationFragment target, View source) {
    fragment = target;

    target.mEtEmail = Utils.findRequiredViewAsType(source, R.id.et_account_email, "field 'mEtEmail'", AppCompatEditText.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_account_password, "field 'mEtPassword'", AppCompatEditText.class);
    // Looked up once as a plain View so the same instance serves as the field and as the listener
    // target.
    View view = Utils.findRequiredView(source, R.id.et_account_repeat_password, "field 'mEtPasswordRepeat' and method 'onEditorActionDone'");
    target.mEtPasswordRepeat = Utils.castView(view, R.id.et_account_repeat_password, "field 'mEtPasswordRepeat'", AppCompatEditText.class);
    repeatPasswordView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        return target.onEditorActionDone(actionId, event);
      }
    });
  }

  @Override
  public void unbind() {
    AccountInformationFragment target = fragment;
    // fragment is nulled on the first unbind, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    fragment = null;

    target.mEtEmail = null;
    target.mEtPassword = null;
    target.mEtPasswordRepeat = null;

    ((TextView) repeatPasswordView).setOnEditorActionListener(null);
    repeatPasswordView = null;
  }
}
