package com.pelrinor.admin.service;

import io.reactivex.Flowable;
import com.pelrinor.admin.data.ParseMenuRepository;
import com.pelrinor.admin.data.RemoteService;
import com.pelrinor.admin.converters.MenuBookConverter;
import com.pelrinor.admin.model.Image;
import com.pelrinor.admin.data.async.DefaultTask;
import com.pelrinor.admin.utils.ErrorCallback;
import com.pelrinor.admin.utils.ResultCallback;

public class LessonActionImpl implements LessonAction {

    private RemoteService dataSource;

    public LessonActionImpl() {
        this.dataSource = new ParseMenuRepository();
    }

    @Override
    public void execute(Image image, ResultCallback<Void> callback,
                        ErrorCallback error) {
        // No mapper is set, so the deleted object is not handed back to the callback.
        new DefaultTask<Void, Void>()
                .setSource(() -> deleteMenuBook(image))
                .setErrorCallback(error)
                .setSuccessCallback(callback)
                .execute();
    }

    /**
     * Converts the image to its Parse menu book form when the task runs, then deletes it.
     */
    private Flowable deleteMenuBook(Image image) {
        return dataSource.deleteMenuBook(MenuBookConverter.toParse(image));
    }
}
