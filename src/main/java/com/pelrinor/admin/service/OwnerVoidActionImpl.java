package com.pelrinor.admin.service;

import io.reactivex.Flowable;
import com.pelrinor.admin.data.ParseMenuRepository;
import com.pelrinor.admin.data.RemoteService;
import com.pelrinor.admin.converters.RestaurantConverter;
import com.pelrinor.admin.model.Establishment;
import com.pelrinor.admin.data.async.DefaultTask;
import com.pelrinor.admin.utils.ErrorCallback;
import com.pelrinor.admin.utils.ResultCallback;

public class OwnerVoidActionImpl implements OwnerVoidAction {
    private RemoteService dataSource;

    public OwnerVoidActionImpl() {
        this.dataSource = new ParseMenuRepository();
    }

    @Override
    public void execute(Establishment restaurant, ResultCallback<Void> callback,
                        ErrorCallback error) {
        // No mapper: the callback only learns the save finished.
        new DefaultTask<Void, Void>()
                .setSource(() -> saveRestaurant(restaurant))
                .setSuccessCallback(callback)
                .setErrorCallback(error)
                .execute();
    }

    /**
     * The establishment is converted to its Parse form, then saved; conversion happens when the
     * task runs.
     */
    private Flowable saveRestaurant(Establishment restaurant) {
        return dataSource.saveRestaurant(RestaurantConverter.toParse(restaurant));
    }
}
