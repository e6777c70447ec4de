/*
 * Assigns SuggestionActivity's toolbar from the source view when constructed. unbind nulls that
 * field and drops the target, so a second unbind throws IllegalStateException.
 */
package com.pelrinor.admin.ui.suggestions;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrinor.admin.R;

public class SuggestionActivity_ViewBinding implements Unbinder {
  private SuggestionActivity target;

  public SuggestionActivity_ViewBinding(SuggestionActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    SuggestionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
  }
}
