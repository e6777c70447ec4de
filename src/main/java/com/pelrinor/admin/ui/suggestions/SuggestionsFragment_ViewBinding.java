/*
 * Fills the fragment's recycler, progress bar and empty-layout fields from the root view, and
 * clears them on unbind.
 */
package com.pelrinor.admin.ui.suggestions;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrinor.admin.R;

public class SuggestionsFragment_ViewBinding implements Unbinder {
  private SuggestionsFragment target;

  public SuggestionsFragment_ViewBinding(SuggestionsFragment target, View source) {
    this.target = target;

    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_suggestions, "field 'mRecycler'", RecyclerView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ProgressBar.class);
    // The empty layout is looked up as a plain View, so any widget type under that id satisfies
    // the binding.
    target.mViewEmpty = Utils.findRequiredView(source, R.id.layout_empty, "field 'mViewEmpty'");
  }

  @Override public void unbind() {
    SuggestionsFragment target = this.target;
    // Unbind works once; a repeated call throws because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mProgress = null;
    target.mViewEmpty = null;
  }
}
