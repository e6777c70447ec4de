package com.pelrinor.admin.service;

import com.pelrinor.admin.model.Establishment;
import com.pelrinor.admin.utils.ErrorCallback;
import com.pelrinor.admin.utils.ResultCallback;

/**
 * Saves a whole establishment; success carries no value.
 */
public interface OwnerVoidAction {
    void execute(Establishment restaurant, ResultCallback<Void> callback,
                 ErrorCallback error);
}
