package com.pelrinor.admin.service;

import com.pelrinor.admin.model.Establishment;
import com.pelrinor.admin.utils.ErrorCallback;
import com.pelrinor.admin.utils.ResultCallback;

/**
 * Signs up the establishment's user with its restaurant; the callback gets the Boolean result.
 */
public interface OwnerFlagAction {

    void execute(Establishment establishment, ResultCallback<Boolean> callback,
                 ErrorCallback error);
}
