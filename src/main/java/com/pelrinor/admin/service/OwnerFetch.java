/*
 * Contract for fetching an establishment with no input and delivering it to a result or an error
 * callback.
 */
package com.pelrinor.admin.service;

import com.pelrinor.admin.model.Establishment;
import com.pelrinor.admin.utils.ErrorCallback;
import com.pelrinor.admin.utils.ResultCallback;

public interface OwnerFetch {

    void execute(ResultCallback<Establishment> callback,
                 ErrorCallback error);
}
