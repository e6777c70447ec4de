/*
 * Carries the account data edited in the business form to event bus subscribers on each field
 * change.
 */
package com.pelrinor.admin.ui.business;

import com.pelrinor.admin.model.AccountData;

public class BusinessEvent {

    private AccountData business;

    public BusinessEvent(AccountData business) {
        this.business = business;
    }

    public AccountData getBusiness() {
        return business;
    }
}
