package com.pelrinor.admin.service;

import com.pelrinor.admin.model.DateRange;
import com.pelrinor.admin.utils.ErrorCallback;
import com.pelrinor.admin.utils.ResultCallback;

/**
 * Deletes the holiday of a date range; success carries no value.
 */
public interface RangeAction {

    void execute(DateRange range, ResultCallback<Void> callback,
                 ErrorCallback error);
}
