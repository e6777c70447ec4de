/*
 * Hosts SuggestionsFragment in R.id.fl_suggestions beneath a toolbar that serves as the action
 * bar. Callers start the screen with createIntent, which carries no extras. onCreate must call
 * setSupportActionBar before getSupportActionBar, because the Up settings are applied to the bar
 * installed there.
 */
package com.pelrinor.admin.ui.suggestions;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;

import com.pelrinor.admin.R;
import com.pelrinor.admin.ui.base.BaseActivity;

/**
 * Shows SuggestionsFragment under a toolbar whose Up closes the screen.
 */
public class SuggestionActivity extends BaseActivity {

  /**
   * Assigned by SuggestionActivity_ViewBinding, which must have run before onCreate reads it.
   */
  @BindView(R.id.toolbar) Toolbar mToolbar;

  public static Intent createIntent(Context context) {
    return new Intent(context, SuggestionActivity.class);
  }

  @Override protected int getLayoutRes() {
    return R.layout.activity_suggestion;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setSupportActionBar(mToolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setDisplayShowHomeEnabled(true);
    // Added only once: after a recreation the fragment manager restores it.
    if (savedInstanceState == null) {
      getSupportFragmentManager().beginTransaction()
          .replace(R.id.fl_suggestions, new SuggestionsFragment())
          .commit();
    }
  }

  @Override public boolean onSupportNavigateUp() {
    // finish closes the screen; the result of the super call is still returned.
    finish();
    return super.onSupportNavigateUp();
  }
}
