package com.pelrinor.admin.service;

import com.pelrinor.admin.utils.ErrorCallback;
import com.pelrinor.admin.utils.ResultCallback;

/**
 * Checks that no account uses the given email; success carries no value.
 */
public interface StringAction {

    /**
     * Runs the action for the given key and updates
     * the callback to signal the execution
     *
     * @param key      the key handed to the data source
     * @param callback the callback to broadcast the results
     *                 of the exec
     */
    void execute(String key, ResultCallback<Void> callback,
                 ErrorCallback error);
}
