/*
 * Screen that lists suggestions. onViewCreated attaches a new presenter, installs the adapter and
 * starts loading with the spinner visible. The presenter answers through showSuggestions or
 * showEmpty, and the adapter also calls showEmpty when its last row is deleted.
 */
package com.pelrinor.admin.ui.suggestions;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.pelrinor.admin.R;
import com.pelrinor.admin.data.model.Suggestion;
import com.pelrinor.admin.ui.base.BaseFragment;

import java.util.List;

public class SuggestionsFragment extends BaseFragment<SuggestionsPresenter> implements SuggestionsView {

  SuggestionsAdapter adapter;
  @BindView(R.id.recycler_suggestions) RecyclerView mRecycler;
  @BindView(R.id.progress) ProgressBar mProgress;
  @BindView(R.id.layout_empty) View mViewEmpty;

  private void showProgress(boolean b) {
    mProgress.setVisibility(b ? View.VISIBLE : View.GONE);
  }

  @Override protected int getLayoutId() {return R.layout.fragment_suggestions;}

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // A fresh presenter is created each time the view is built, and attachView must come before
    // loadSuggestions so the result can reach this view.
    presenter = new SuggestionsPresenter();
    presenter.attachView(this);

    adapter = new SuggestionsAdapter(this);
    mRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
    mRecycler.setAdapter(adapter);
    mRecycler.setNestedScrollingEnabled(false);

    // The spinner is shown before the load starts, because either callback is what hides it.
    showProgress(true);
    presenter.loadSuggestions();
  }

  @Override public void showSuggestions(List<Suggestion> list) {
    // Appends to the adapter rather than replacing its rows.
    adapter.addSuggestions(list);
    showProgress(false);
    mRecycler.setVisibility(View.VISIBLE);
    mViewEmpty.setVisibility(View.GONE);
  }

  /**
   * The recycler is left as it is; when the adapter has just removed its last row, it is already
   * empty.
   */
  @Override public void showEmpty() {
    mViewEmpty.setVisibility(View.VISIBLE);
    mProgress.setVisibility(View.GONE);
  }
}
