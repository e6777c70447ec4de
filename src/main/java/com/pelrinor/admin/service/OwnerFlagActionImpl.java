/*
 * Signs up a new owner from one establishment. The establishment is converted both into a Parse
 * user and into a Parse restaurant, and both go to the repository's signUp. The Boolean it emits
 * goes straight to the success callback with no mapper.
 */
package com.pelrinor.admin.service;

import io.reactivex.Flowable;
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
    public void execute(Establishment establishment, ResultCallback<Boolean> callback,
                        ErrorCallback error) {
        // The source and callback types are both Boolean, so the emitted value needs no
        // conversion.
        new DefaultTask<Boolean, Boolean>()
                .setSource(() -> signUp(establishment))
                .setSuccessCallback(callback)
                .setErrorCallback(error)
                .execute();
    }

    /**
     * The user and the restaurant handed to signUp both come from the same establishment, so the
     * restaurant is linked to the user it carries.
     */
    private Flowable signUp(Establishment establishment) {
        // Both conversions run when the task calls the source.
        return dataSource.signUp(UserConverter.toParseUser(establishment),
                RestaurantConverter.toParse(establishment));
    }
}
