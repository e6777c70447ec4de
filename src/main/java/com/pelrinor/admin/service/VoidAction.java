package com.pelrinor.admin.service;

import com.pelrinor.admin.utils.ErrorCallback;
import com.pelrinor.admin.utils.ResultCallback;

/**
 * Logs the current user out; success carries no value.
 */
public interface VoidAction {
    void execute(ResultCallback<Void> callback,
                 ErrorCallback error);
}
