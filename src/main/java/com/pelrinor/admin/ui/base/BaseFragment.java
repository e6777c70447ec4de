/*
 * Base fragment that inflates and binds getLayoutId, keeps a per-view list of Rx subscriptions,
 * and when the view is destroyed unbinds, disposes every subscription and detaches the presenter.
 */
package com.pelrinor.admin.ui.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Used to easy setup fragment with presenters and view bindings
 */

public abstract class BaseFragment<TPresenter extends Presenter> extends Fragment {
  protected TPresenter presenter;
  private Unbinder unbinder;

  /**
   * A new list is made each time the view is created, and every entry is disposed in onDestroyView().
   */
  protected List<Disposable> subscriptions;

  protected abstract int getLayoutId();

  public BaseFragment() {
    super();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // attachToRoot is false because the fragment manager adds the returned view to the container.
    View v = inflater.inflate(getLayoutId(), container, false);
    unbinder = ButterKnife.bind(this, v);
    return v;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Subclasses must call super before adding subscriptions, or the list is null.
    subscriptions = new ArrayList<>();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();

    if (unbinder != null) {
      unbinder.unbind();
    }

    if (subscriptions != null) {
      for (Disposable subscription : subscriptions) {
        subscription.dispose();
      }
    }

    // Detaching here, not in onDestroy, means the presenter loses its view whenever the view is
    // torn down and must be attached again in onViewCreated.
    if (presenter != null) {
      presenter.detachView();
    }
  }
}
