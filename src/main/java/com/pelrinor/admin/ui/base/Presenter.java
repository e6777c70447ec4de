package com.pelrinor.admin.ui.base;

/**
 * Base Presenter interface, attached to and detached from a view
 */

public interface Presenter<T extends BaseView> {
  /**
   * Attaches the given view to this presenter.
   */
  void attachView(T view);

  /**
   * Method that control the lifecycle of the view. It should be called in the view's
   * activity/fragment onDestroy() method.
   */
  void detachView();
}
