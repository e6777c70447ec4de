/*
 * Assigns the toolbar of a LogInActivity from its view tree and clears it on unbind; a second
 * unbind throws IllegalStateException.
 */
package com.pelrinor.admin.ui.login;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrinor.admin.R;

public class LogInActivity_ViewBinding implements Unbinder {
  private LogInActivity target;

  public LogInActivity_ViewBinding(LogInActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    LogInActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared first, so a repeated unbind hits the check above.
    this.target = null;

    target.mToolbar = null;
  }
}
