/*
 * Sets a new password for the current Parse user. The string goes to
 * ParseMenuRepository.updatePassword together with ParseUser.getCurrentUser(), inside a
 * DefaultTask typed Void, so success carries no value.
 */
package com.pelrinor.admin.service;

import io.reactivex.Flowable;
import com.pelrinor.admin.data.ParseMenuRepository;
import com.pelrinor.admin.data.RemoteService;
import com.pelrinor.admin.data.async.DefaultTask;
import com.pelrinor.admin.utils.ErrorCallback;
import com.pelrinor.admin.utils.ResultCallback;
import com.parse.ParseUser;

public class UserItemActionImpl implements UserItemAction {
    private RemoteService dataSource;

    public UserItemActionImpl() {
        this.dataSource = new ParseMenuRepository();
    }

    @Override
    public void execute(String confirm, ResultCallback<Void> callback,
                        ErrorCallback error) {
        new DefaultTask<Void, Void>()
                .setSource(() -> updatePassword(confirm))
                .setSuccessCallback(callback)
                .setErrorCallback(error)
                .execute();
    }

    private Flowable updatePassword(String confirm) {
        // The current user is read when the task calls the source, so the password change applies
        // to whoever is signed in at that moment.
        ParseUser currentUser = ParseUser.getCurrentUser();
        return dataSource.updatePassword(currentUser, confirm);
    }
}
