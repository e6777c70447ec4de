package com.pelrinor.admin.service;

import com.pelrinor.admin.model.Image;
import com.pelrinor.admin.utils.ErrorCallback;
import com.pelrinor.admin.utils.ResultCallback;

/**
 * Deletes the menu book of an image; success carries no value.
 */
public interface LessonAction {

    void execute(Image image, ResultCallback<Void> callback,
                 ErrorCallback error);
}
