/*
 * Deletes the holiday stored for a date range. TextPairConverter turns the DateRange into its
 * Parse form and ParseMenuRepository deletes it. A DefaultTask with Void types reports to the
 * caller's callbacks.
 */
package com.pelrinor.admin.service;

import io.reactivex.Flowable;
import com.pelrinor.admin.data.ParseMenuRepository;
import com.pelrinor.admin.data.RemoteService;
import com.pelrinor.admin.converters.TextPairConverter;
import com.pelrinor.admin.model.DateRange;
import com.pelrinor.admin.data.async.DefaultTask;
import com.pelrinor.admin.utils.ErrorCallback;
import com.pelrinor.admin.utils.ResultCallback;

public class RangeActionImpl implements RangeAction {

    private RemoteService dataSource;

    public RangeActionImpl() {
        this.dataSource = new ParseMenuRepository();
    }

    @Override
    public void execute(DateRange range, ResultCallback<Void> callback,
                        ErrorCallback error) {
        // The Void types mean the success callback is typed to carry no holiday data back.
        new DefaultTask<Void, Void>()
                .setSource(() -> deleteHoliday(range))
                .setSuccessCallback(callback)
                .setErrorCallback(error)
                .execute();
    }

    /**
     * The range is converted to its Parse form before deleting; this happens when the task runs the
     * source, not in execute.
     */
    private Flowable deleteHoliday(DateRange range) {
        return dataSource.deleteHoliday(TextPairConverter.toParse(range));
    }
}
