/*
 * Contract for acting on one string, with completion or an error sent to callbacks.
 */
package com.pelrinor.admin.service;

import com.pelrinor.admin.utils.ErrorCallback;
import com.pelrinor.admin.utils.ResultCallback;

public interface UserItemAction {

    void execute(String confirm, ResultCallback<Void> callback,
                 ErrorCallback error);
}
