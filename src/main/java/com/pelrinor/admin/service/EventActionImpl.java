package com.pelrinor.admin.service;

import io.reactivex.Flowable;
import com.pelrinor.admin.data.ParseMenuRepository;
import com.pelrinor.admin.data.RemoteService;
import com.pelrinor.admin.converters.GalleryConverter;
import com.pelrinor.admin.model.Photo;
import com.pelrinor.admin.data.async.DefaultTask;
import com.pelrinor.admin.utils.ErrorCallback;
import com.pelrinor.admin.utils.ResultCallback;

public class EventActionImpl implements EventAction {
    private RemoteService dataSource;

    public EventActionImpl() {
        this.dataSource = new ParseMenuRepository();
    }

    @Override
    public void execute(Photo photo, ResultCallback<Void> callback,
                        ErrorCallback error) {
        // Void result: the callback learns only that the delete finished.
        new DefaultTask<Void, Void>()
                .setSource(() -> deleteGallery(photo))
                .setErrorCallback(error)
                .setSuccessCallback(callback)
                .execute();
    }

    /**
     * Converts the photo to its Parse gallery form when the task runs, then deletes it.
     */
    private Flowable deleteGallery(Photo photo) {
        return dataSource.deleteGallery(GalleryConverter.toParse(photo));
    }
}
