/*
 * Checks whether an email is still free by passing the string unchanged to
 * ParseMenuRepository.checkEmailAvailable inside a DefaultTask. Each instance builds its own
 * repository in the constructor, so callers cannot supply another data source.
 */
package com.pelrinor.admin.service;

import io.reactivex.Flowable;
import com.pelrinor.admin.data.ParseMenuRepository;
import com.pelrinor.admin.data.RemoteService;
import com.pelrinor.admin.data.async.DefaultTask;
import com.pelrinor.admin.utils.ErrorCallback;
import com.pelrinor.admin.utils.ResultCallback;

public class StringActionImpl implements StringAction {

    private RemoteService dataSource;

    public StringActionImpl() {
        this.dataSource = new ParseMenuRepository();
    }

    @Override
    public void execute(String key, ResultCallback<Void> callback,
                        ErrorCallback error) {
        // The lambda defers the email check until the task runs it; callbacks get Void, so
        // success carries no result.
        new DefaultTask<Void, Void>()
                .setSource(() -> checkEmailAvailable(key))
                .setSuccessCallback(callback)
                .setErrorCallback(error)
                .execute();
    }

    /**
     * No check of the key happens here; an empty or malformed string goes to the repository as
     * given.
     */
    private Flowable checkEmailAvailable(String key) {
        return dataSource.checkEmailAvailable(key);
    }
}
