/*
 * Forwards email checks to a StringAction and maps its outcome onto the attached AccountView:
 * success means available, any error means taken.
 */
package com.pelrinor.admin.ui.account;

import com.pelrinor.admin.service.StringAction;
import com.pelrinor.admin.ui.base.BasePresenter;

class AccountPresenterImpl extends BasePresenter<AccountView> implements AccountPresenter {
  private StringAction service;

  public AccountPresenterImpl(StringAction service) {
    this.service = service;
  }

  @Override
  public void start() {

  }

  @Override
  public void checkEmailAvailability(String email) {
    service.execute(
        email,
        this::onEmailCheckPassed,
        this::onEmailCheckFailed);
  }

  private void onEmailCheckFailed(Throwable error) {
    error.printStackTrace();

    // Answers that arrive after detachView find a null view and are dropped.
    if (getView() != null) {
      getView().onEmailTaken();
    }
  }

  private void onEmailCheckPassed(Void body) {
    if (getView() != null) {
      getView().onEmailAvailable();
    }
  }
}
