package com.pelrinor.admin.service;

import io.reactivex.Flowable;
import com.pelrinor.admin.data.ParseMenuRepository;
import com.pelrinor.admin.data.RemoteService;
import com.pelrinor.admin.data.model.User;
import com.pelrinor.admin.converters.RestaurantConverter;
import com.pelrinor.admin.model.Establishment;
import com.pelrinor.admin.data.async.DefaultTask;
import com.pelrinor.admin.utils.ErrorCallback;
import com.pelrinor.admin.utils.ResultCallback;
import com.parse.ParseUser;

public class OwnerFetchImpl implements OwnerFetch {
    private RemoteService dataSource;

    public OwnerFetchImpl() {
        this.dataSource = new ParseMenuRepository();
    }

    @Override
    public void execute(ResultCallback<Establishment> callback,
                        ErrorCallback error) {
        new DefaultTask<User, Establishment>()
                .setSource(this::fetchCurrentUser)
                .setMapper(RestaurantConverter::toDomainFromUser)
                .setSuccessCallback(callback)
                .setErrorCallback(error)
                .execute();
    }

    private Flowable<User> fetchCurrentUser() {
        // The id is read when the task calls the source, so it reflects whoever is signed in at
        // that moment, not at the call to execute.
        String currentUserId = ParseUser.getCurrentUser().getObjectId();
        return dataSource.fetchUser(currentUserId);
    }
}
