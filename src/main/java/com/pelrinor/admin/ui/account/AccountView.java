/*
 * Callbacks the account presenter uses to report an email as available or taken.
 */
package com.pelrinor.admin.ui.account;

import com.pelrinor.admin.ui.base.BaseView;

interface AccountView extends BaseView {
  void onEmailAvailable();

  void onEmailTaken();
}
