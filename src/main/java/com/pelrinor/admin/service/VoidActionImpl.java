/*
 * Signs the current user out through ParseMenuRepository.signOut. A DefaultTask runs the call,
 * taking a method reference as its source and reporting to the caller's callbacks with no value.
 */
package com.pelrinor.admin.service;

import io.reactivex.Flowable;
import com.pelrinor.admin.data.ParseMenuRepository;
import com.pelrinor.admin.data.RemoteService;
import com.pelrinor.admin.data.async.DefaultTask;
import com.pelrinor.admin.utils.ErrorCallback;
import com.pelrinor.admin.utils.ResultCallback;

public class VoidActionImpl implements VoidAction {
    private RemoteService dataSource;

    public VoidActionImpl() {
        this.dataSource = new ParseMenuRepository();
    }

    @Override
    public void execute(ResultCallback<Void> callback, ErrorCallback error) {
        new DefaultTask<Void, Void>()
                .setSource(this::signOut)
                .setSuccessCallback(callback)
                .setErrorCallback(error)
                .execute();
    }


    /**
     * The method reference defers this call until the task calls its source.
     */
    private Flowable signOut() {
        return dataSource.signOut();
    }
}
