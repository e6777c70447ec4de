/*
 * Wires a LogInFragment to its layout. The six view fields are looked up by id and assigned. The
 * login button, the sign-up button and the forgotten-password text each get a debouncing click
 * listener that calls the matching fragment method. unbind sets the fields to null, removes the
 * three listeners and drops its own references, and it throws if called a second time.
 */
package com.pelrinor.admin.ui.login;

import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrinor.admin.R;
import com.pelrinor.admin.utils.AutoLinkStyleTextView;

public class LogInFragment_ViewBinding implements Unbinder {
  private LogInFragment target;

  /**
   * The three clickable views are kept so that unbind can detach the listeners attached here.
   */
  private View loginButton;

  private View signInButton;

  private View forgetPasswordView;

  /**
   * target is final so the anonymous listeners can call back into it.
   */
  public LogInFragment_ViewBinding(final LogInFragment target, View source) {
    this.target = target;

    target.mEtEmail = Utils.findRequiredViewAsType(source, R.id.et_log_in_email, "field 'mEtEmail'", AppCompatEditText.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_log_in_password, "field 'mEtPassword'", AppCompatEditText.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container_log_in, "field 'mContainer'", LinearLayoutCompat.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_log_in, "field 'mProgressBar'", ProgressBar.class);
    target.mImgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon_log_in, "field 'mImgIcon'", AppCompatImageView.class);
    target.autoLinkStyleTextView = Utils.findRequiredViewAsType(source, R.id.autolink, "field 'autoLinkStyleTextView'", AutoLinkStyleTextView.class);
    // view is reused for each clickable lookup, and each value is stored in its matching field
    // before being overwritten.
    View view;
    view = Utils.findRequiredView(source, R.id.btn_log_in, "method 'onClickLogIn'");
    loginButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLogIn();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sign_in, "method 'onClickSignIn'");
    signInButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSignIn();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_password, "method 'onClickForgetPassword'");
    forgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickForgetPassword();
      }
    });
  }

  @Override
  public void unbind() {
    LogInFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the check above and throw.
    this.target = null;

    target.mEtEmail = null;
    target.mEtPassword = null;
    target.mContainer = null;
    target.mProgressBar = null;
    target.mImgIcon = null;
    target.autoLinkStyleTextView = null;

    // Removing the listeners keeps these views from calling into the fragment after its fields are
    // cleared.
    loginButton.setOnClickListener(null);
    loginButton = null;
    signInButton.setOnClickListener(null);
    signInButton = null;
    forgetPasswordView.setOnClickListener(null);
    forgetPasswordView = null;
  }
}
