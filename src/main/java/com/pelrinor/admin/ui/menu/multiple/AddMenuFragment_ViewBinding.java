/*
 * Binds AddMenuFragment's image picker, content layout and progress bar from the given source
 * view. Each view is looked up by id, and the lookup fails if the view is absent or of the wrong
 * type. unbind clears the target first and then nulls the three fields, so it may run only once: a
 * second call throws IllegalStateException.
 */
package com.pelrinor.admin.ui.menu.multiple;

import android.support.v7.widget.LinearLayoutCompat;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrinor.admin.R;
import com.pelrinor.imagepicker.AddImagesGroupView;

public class AddMenuFragment_ViewBinding implements Unbinder {
  private AddMenuFragment target;

  public AddMenuFragment_ViewBinding(AddMenuFragment target, View source) {
    this.target = target;

    target.mAddImagesGroupView = Utils.findRequiredViewAsType(source, R.id.cv_add_menu, "field 'mAddImagesGroupView'", AddImagesGroupView.class);
    target.mFlContent = Utils.findRequiredViewAsType(source, R.id.ln_content, "field 'mFlContent'", LinearLayoutCompat.class);
    target.mPbSelectDays = Utils.findRequiredViewAsType(source, R.id.pb_select_days, "field 'mPbSelectDays'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    AddMenuFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAddImagesGroupView = null;
    target.mFlContent = null;
    target.mPbSelectDays = null;
  }
}
