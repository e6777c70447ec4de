/*
 * Binds the toolbar and progress bar of a LocationActivity and routes clicks on the done button to
 * onClickDoneButton; unbind clears the fields and detaches the click listener.
 */
package com.pelrinor.admin.ui.location;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrinor.admin.R;

public class LocationActivity_ViewBinding implements Unbinder {
  private LocationActivity target;

  /**
   * Kept only so that unbind can remove the listener attached here.
   */
  private View doneButton;

  public LocationActivity_ViewBinding(final LocationActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_location, "field 'mProgressBar'", ProgressBar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.fab_done, "method 'onClickDoneButton'");
    doneButton = view;
    // The debouncing listener drops taps that arrive in quick succession after the first, so a
    // burst of taps does not set the result and finish more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDoneButton();
      }
    });
  }

  @Override
  public void unbind() {
    LocationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mProgressBar = null;

    doneButton.setOnClickListener(null);
    doneButton = null;
  }
}
