package com.pelrinor.admin.service;

import b.b.c_2;
import com.pelrinor.admin.data.ParseMenuRepository;
import com.pelrinor.admin.data.RemoteService;
import com.pelrinor.admin.converters.RestaurantConverter;
import com.pelrinor.admin.converters.UserConverter;
import com.pelrinor.admin.model.Establishment;
import com.pelrinor.admin.data.async.DefaultTask;
import com.pelrinor.admin.utils.ErrorCallback;
import com.pelrinor.admin.utils.ResultCallback;

public class OwnerFlagActionImpl implements OwnerFlagAction {
    private RemoteService dataSource;

    public OwnerFlagActionImpl() {
        this.dataSource = new ParseMenuRepository();
    }

    @Override
    public void execute(Establishment flagged, ResultCallback<Boolean> callback,
                        ErrorCallback error) {
        // Boolean in and out: the data source result reaches the callback unmapped.
        new DefaultTask<Boolean, Boolean>()
                .setSource(() -> fetchFlagged(flagged))
                .setSuccessCallback(callback)
                .setErrorCallback(error)
                .execute();
    }

    /**
     * The user and the restaurant handed to checkOwnership both come from the same establishment,
     * so the check sees whatever user it carries.
     */
    private c_2 fetchFlagged(Establishment flagged) {
        return dataSource.checkOwnership(UserConverter.toParseUser(flagged),
                RestaurantConverter.toParse(flagged));
    }
}
