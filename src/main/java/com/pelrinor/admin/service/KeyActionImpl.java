package com.pelrinor.admin.service;

import io.reactivex.Flowable;
import com.pelrinor.admin.data.ParseMenuRepository;
import com.pelrinor.admin.data.RemoteService;
import com.pelrinor.admin.data.async.DefaultTask;
import com.pelrinor.admin.utils.ErrorCallback;
import com.pelrinor.admin.utils.ResultCallback;

public class KeyActionImpl implements KeyAction {

    private RemoteService dataSource;

    public KeyActionImpl() {
        this.dataSource = new ParseMenuRepository();
    }

    @Override
    public void execute(String key, ResultCallback<Void> callback,
                        ErrorCallback error) {
        // The reset request is deferred to the task; with no mapper the callback receives Void.
        new DefaultTask<Void, Void>()
                .setSource(() -> requestPasswordReset(key))
                .setSuccessCallback(callback)
                .setErrorCallback(error)
                .execute();
    }

    /**
     * The key is handed to requestPasswordReset unchanged.
     */
    private Flowable requestPasswordReset(String key) {
        return dataSource.requestPasswordReset(key);
    }
}
