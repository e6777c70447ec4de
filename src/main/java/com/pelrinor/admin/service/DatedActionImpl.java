/*
 * Removes a date from an establishment's menu. The establishment is converted to its Parse form
 * and passed with the date to a ParseMenuRepository. The call is wrapped in a DefaultTask that
 * reports to the caller's callbacks.
 */
package com.pelrinor.admin.service;

import io.reactivex.Flowable;
import com.pelrinor.admin.data.ParseMenuRepository;
import com.pelrinor.admin.data.RemoteService;
import com.pelrinor.admin.converters.RestaurantConverter;
import com.pelrinor.admin.model.Establishment;
import com.pelrinor.admin.data.async.DefaultTask;
import com.pelrinor.admin.utils.ErrorCallback;
import com.pelrinor.admin.utils.ResultCallback;

import java.util.Date;

public class DatedActionImpl implements DatedAction {

    private RemoteService dataSource;

    public DatedActionImpl() {
        this.dataSource = new ParseMenuRepository();
    }

    @Override
    public void execute(Establishment key, Date date, ResultCallback<Void> callback,
                        ErrorCallback error) {
        new DefaultTask<Void, Void>()
                .setSource(() -> removeMenuDate(key, date))
                .setSuccessCallback(callback)
                .setErrorCallback(error)
                .execute();
    }

    /**
     * The establishment is converted only when the task calls the source lambda, not inside
     * execute, and the raw Flowable is returned as is.
     */
    private Flowable removeMenuDate(Establishment key, Date date) {
        return dataSource.removeMenuDate(RestaurantConverter.toParse(key), date);
    }
}
