package com.pelrinor.admin.ui.contact;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;

import com.pelrinor.admin.R;
import com.pelrinor.admin.ui.base.BaseActivity;

/**
 * Shows ContactFragment under a toolbar whose Up closes the screen.
 */
public class ContactActivity extends BaseActivity {

  @BindView(R.id.toolbar) Toolbar mToolbar;

  @Override protected int getLayoutRes() {
    return R.layout.activity_contact;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setSupportActionBar(mToolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setDisplayShowHomeEnabled(true);
    // Added only once: after a recreation the fragment manager restores it.
    if (savedInstanceState == null) {
      getSupportFragmentManager().beginTransaction()
          .replace(R.id.fl_contact, ContactFragment.newInstance())
          .commit();
    }
  }

  @Override public boolean onSupportNavigateUp() {
    finish();
    return super.onSupportNavigateUp();
  }
}
