/*
 * Binds the fragment's three view fields by id: the constructor looks each one up as a required
 * view of its type and assigns it, and unbind clears them.
 */
package com.pelrinor.admin.ui.menu.today;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrinor.admin.R;
import com.pelrinor.imagepicker.AddImagesGroupView;

public class AddMenuTodayTodayFragment_ViewBinding implements Unbinder {
  private AddMenuTodayTodayFragment target;

  /**
   * Assigns straight to the fragment's fields, which is why they are not private there.
   */
  public AddMenuTodayTodayFragment_ViewBinding(AddMenuTodayTodayFragment target, View source) {
    this.target = target;

    target.mCiMenu = Utils.findRequiredViewAsType(source, R.id.ci_menu_group, "field 'mCiMenu'", AddImagesGroupView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", AppCompatTextView.class);
    target.mPbAddMenu = Utils.findRequiredViewAsType(source, R.id.pb_add_menu, "field 'mPbAddMenu'", ProgressBar.class);
  }

  @Override public void unbind() {
    AddMenuTodayTodayFragment target = this.target;
    // A second unbind fails here, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCiMenu = null;
    target.mTvDate = null;
    target.mPbAddMenu = null;
  }
}
