package com.pelrinor.admin.service;

import com.pelrinor.admin.model.Establishment;
import com.pelrinor.admin.utils.ErrorCallback;
import com.pelrinor.admin.utils.ResultCallback;

import java.util.Date;

/**
 * Removes a date from the establishment's menu that lists it; the date reaches the data source unchanged, and success
 * carries no value.
 */
public interface DatedAction {

    /**
     * Runs the action for the establishment and updates
     * the callback to signal the execution
     *
     * @param key      the establishment
     * @param date     the reference date
     * @param callback the callback to broadcast the results
     *                 of the exec
     */
    void execute(Establishment key, Date date, ResultCallback<Void> callback,
                 ErrorCallback error);
}
