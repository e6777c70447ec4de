/*
 * Presenter-backed fragment that must also report whether its form content is valid.
 */
package com.pelrinor.admin.ui.base;

public abstract class BasePresenterFragment<T extends Presenter> extends BaseFragment<T> {
  public abstract boolean isValid();
}
