/*
 * Holds the attached view until detachView; getView returns null afterwards, so callers must check
 * it.
 */
package com.pelrinor.admin.ui.base;

public abstract class BasePresenter<T extends BaseView> implements Presenter<T> {
  private T view;

  public BasePresenter() {
  }

  public void attachView(T view) {
    this.view = view;
  }

  public void detachView() {
    this.view = null;
  }

  public T getView() {
    return this.view;
  }
}
