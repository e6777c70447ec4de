/*
 * Presenter for the account form: started after attaching, and asked to check email availability.
 */
package com.pelrinor.admin.ui.account;

import com.pelrinor.admin.ui.base.Presenter;

public interface AccountPresenter extends Presenter<AccountView> {

  void start();

  void checkEmailAvailability(String email);

}
