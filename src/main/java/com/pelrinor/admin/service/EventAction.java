package com.pelrinor.admin.service;

import com.pelrinor.admin.model.Photo;
import com.pelrinor.admin.utils.ErrorCallback;
import com.pelrinor.admin.utils.ResultCallback;

/**
 * Deletes a gallery photo; success carries no value.
 */
public interface EventAction {

    void execute(Photo event, ResultCallback<Void> callback,
                 ErrorCallback error);
}
