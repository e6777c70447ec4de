package com.pelrinor.admin.ui.base;

import android.os.Bundle;
import android.support.v4.app.g;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.List;

/**
 * Used to easy setup fragment with presenters and view bindings
 */

public abstract class BaseFragment<TPresenter extends Presenter> extends g {
  protected TPresenter presenter;
  private Unbinder unbinder;

  /**
   * A new list is made each time the view is created, and every entry is disposed in f().
   */
  protected List<b.b.b.c_2> subscriptions;

  protected abstract int getLayoutId();

  public BaseFragment() {
    super();
  }

  @Override
  public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // attachToRoot is false because the framework adds the returned view to the container.
    View v = inflater.inflate(getLayoutId(), container, false);
    unbinder = ButterKnife.bind(this, v);
    return v;
  }

  @Override
  public void a(View view, Bundle savedInstanceState) {
    super.a(view, savedInstanceState);
    // Subclasses must call super before adding subscriptions, because the list is created here.
    subscriptions = new ArrayList<>();
  }

  @Override
  public void f() {
    super.f();

    if (unbinder != null) {
      unbinder.unbind();
    }

    if (subscriptions != null) {
      for (b.b.b.c_2 subscription : subscriptions) {
        subscription.a();
      }
    }

    if (presenter != null) {
      presenter.detachView();
    }
  }
}
