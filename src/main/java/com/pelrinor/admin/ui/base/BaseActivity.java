/*
 * Base activity that applies a theme, inflates and binds the layout, wraps the context for
 * Calligraphy fonts, and on destroy unbinds views and detaches the presenter that subclasses
 * assign.
 */
package com.pelrinor.admin.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pelrinor.admin.R;
import com.pelrinor.admin.utils.SoftInputUtil;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public abstract class BaseActivity<TPresenter extends Presenter>  extends  AppCompatActivity {
  private Unbinder unbinder;
  protected TPresenter presenter;

  public BaseActivity() {
    super();
  }

  protected abstract int getLayoutRes();

  private void initViews() {
    // Content must be set before ButterKnife.bind, which looks the bound views up in it.
    setContentView(getLayoutRes());
    unbinder = ButterKnife.bind(this);
    setTitle("");
    SoftInputUtil.hideSoftInput(this);
  }

  protected int getThemeRes() {
    return R.style.AppTheme_NoActionBar;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // The theme is set before super.onCreate so it is in place when the window and views are
    // created.
    setTheme(getThemeRes());
    super.onCreate(savedInstanceState);
    initViews();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    if (unbinder != null) {
      unbinder.unbind();
    }

    if (presenter != null) {
      presenter.detachView();
    }
  }

  @Override
  protected void attachBaseContext(Context newBase) {
    super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
  }
}
