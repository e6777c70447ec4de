package com.pelrinor.admin.service;

import io.reactivex.Flowable;
import com.pelrinor.admin.data.ParseMenuRepository;
import com.pelrinor.admin.data.RemoteService;
import com.pelrinor.admin.data.model.Restaurant;
import com.pelrinor.admin.converters.RestaurantConverter;
import com.pelrinor.admin.model.Establishment;
import com.pelrinor.admin.data.async.DefaultTask;
import com.pelrinor.admin.utils.ErrorCallback;
import com.pelrinor.admin.utils.ResultCallback;

public class OwnerActionImpl implements OwnerAction {

    private RemoteService dataSource;

    public OwnerActionImpl() {
        this.dataSource = new ParseMenuRepository();
    }

    @Override
    public void execute(Establishment key, ResultCallback<Establishment> callback,
                        ErrorCallback error) {
        // The save yields a Restaurant; the mapper converts it so the callback gets what the save
        // returned, as an Establishment, rather than the argument.
        new DefaultTask<Restaurant, Establishment>()
                .setSource(() -> addMenu(key))
                .setMapper(RestaurantConverter::toDomain)
                .setSuccessCallback(callback)
                .setErrorCallback(error)
                .execute();
    }

    /**
     * Converts to Parse form before saving.
     */
    private Flowable<Restaurant> addMenu(Establishment key) {
        return dataSource.addMenu(RestaurantConverter.toParse(key));
    }
}
