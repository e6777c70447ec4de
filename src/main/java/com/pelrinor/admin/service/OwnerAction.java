package com.pelrinor.admin.service;

import com.pelrinor.admin.model.Establishment;
import com.pelrinor.admin.utils.ErrorCallback;
import com.pelrinor.admin.utils.ResultCallback;

/**
 * Saves an establishment and returns the saved result mapped back to the domain model.
 */
public interface OwnerAction {

    /**
     * Runs the action for the establishment and updates
     * the callback to signal the execution
     *
     * @param key      the establishment
     * @param callback the callback to broadcast the results
     *                 of the exec
     */
    void execute(Establishment key, ResultCallback<Establishment> callback,
                 ErrorCallback error);
}
