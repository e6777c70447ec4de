/*
 * Connects FullScreenImageActivity to its layout. The constructor looks up the image view and the
 * close button in the given source view, failing if either is absent, and wires the close button
 * to onClickClose through a debouncing listener. unbind reverses this only once: a second call
 * throws because the target has already been cleared.
 */
package com.pelrinor.admin.ui.menu;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrinor.admin.R;

public class FullScreenImageActivity_ViewBinding implements Unbinder {
  private FullScreenImageActivity target;

  private View closeButtonView;

  public FullScreenImageActivity_ViewBinding(final FullScreenImageActivity target, View source) {
    this.target = target;

    View view;
    target.mAppCompatImageView = Utils.findRequiredViewAsType(source, R.id.img_menu, "field 'mAppCompatImageView'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.fab_close, "method 'onClickClose'");
    // The button is kept in a field so unbind can detach its listener.
    closeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickClose();
      }
    });
  }

  @Override
  public void unbind() {
    FullScreenImageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAppCompatImageView = null;

    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
  }
}
