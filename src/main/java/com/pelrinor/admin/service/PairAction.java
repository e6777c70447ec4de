/*
 * Contract for checking a user and password pair, reporting a Boolean or an error through
 * callbacks.
 */
package com.pelrinor.admin.service;

import com.pelrinor.admin.utils.ErrorCallback;
import com.pelrinor.admin.utils.ResultCallback;

public interface PairAction {

    void execute(String user, String password,
                 ResultCallback<Boolean> callback,
                 ErrorCallback error);
}
