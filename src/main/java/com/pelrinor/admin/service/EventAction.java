package com.pelrinor.admin.service;

import com.pelrinor.admin.model.Photo;
import com.pelrinor.admin.utils.ErrorCallback;
import com.pelrinor.admin.utils.ResultCallback;

/**
 * Deletes a gallery photo; success carries no value.
 */
public interface EventAction {

    void execute(Photo photo, ResultCallback<Void> callback,
                 ErrorCallback error);
}
