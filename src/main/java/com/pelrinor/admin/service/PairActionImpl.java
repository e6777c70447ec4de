/*
 * Validates a user and password through ParseMenuRepository. The pair is passed unchanged to
 * validateCredentials when the DefaultTask calls its source, and the Boolean that comes back
 * reaches the success callback without a mapper.
 */
package com.pelrinor.admin.service;

import io.reactivex.Flowable;
import com.pelrinor.admin.data.ParseMenuRepository;
import com.pelrinor.admin.data.RemoteService;
import com.pelrinor.admin.data.async.DefaultTask;
import com.pelrinor.admin.utils.ErrorCallback;
import com.pelrinor.admin.utils.ResultCallback;

public class PairActionImpl implements PairAction {

    private RemoteService dataSource;

    public PairActionImpl() {
        this.dataSource = new ParseMenuRepository();
    }

    @Override
    public void execute(String user, String password, ResultCallback<Boolean> callback,
                        ErrorCallback error) {
        new DefaultTask<Boolean, Boolean>()
                .setSource(() -> validateCredentials(user, password))
                .setSuccessCallback(callback)
                .setErrorCallback(error)
                .execute();
    }

    /**
     * Returns a raw Flowable, so its element type is not checked against the task's Boolean type
     * at compile time.
     */
    private Flowable validateCredentials(String user, String password) {
        return dataSource.validateCredentials(user, password);
    }
}
