/*
 * Event carrying the account's Contact, posted on the event bus after every field check.
 */
package com.pelrinor.admin.ui.account;

import com.pelrinor.admin.model.Contact;

public class AccountEvent {
  private Contact user;

  public AccountEvent(Contact user) {
    this.user = user;
  }

  public Contact getUser() {
    return user;
  }
}
