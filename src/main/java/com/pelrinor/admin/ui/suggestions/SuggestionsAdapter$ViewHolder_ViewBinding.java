/*
 * Wires a suggestion row's holder: it fills the four display fields from the row view and routes
 * taps on the delete image to onClickDelete. Unbind reverses both, nulling the fields and removing
 * the listener.
 */
package com.pelrinor.admin.ui.suggestions;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrinor.admin.R;

public class SuggestionsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SuggestionsAdapter.ViewHolder target;

  /**
   * Kept only so unbind can detach the click listener it set.
   */
  private View deleteView;

  public SuggestionsAdapter$ViewHolder_ViewBinding(final SuggestionsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTextComment = Utils.findRequiredViewAsType(source, R.id.text_comment_rating, "field 'mTextComment'", TextView.class);
    target.mTextEmailRating = Utils.findRequiredViewAsType(source, R.id.text_email_rating, "field 'mTextEmailRating'", TextView.class);
    target.mRating = Utils.findRequiredViewAsType(source, R.id.rating, "field 'mRating'", RatingBar.class);
    target.mTextDate = Utils.findRequiredViewAsType(source, R.id.text_email_date, "field 'mTextDate'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.image_delete, "method 'onClickDelete'");
    deleteView = view;
    // ButterKnife's debouncing listener drops a click that follows another too quickly, so a
    // double tap opens only one confirmation dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickDelete();
      }
    });
  }

  @Override public void unbind() {
    SuggestionsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextComment = null;
    target.mTextEmailRating = null;
    target.mRating = null;
    target.mTextDate = null;

    // Removing the listener drops the anonymous class's reference to the holder.
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
