/*
 * Builds AddMenuTodayPresenterImpl with a restaurant fetch, the second constructor argument, that
 * fails every time with a SocketTimeoutException. The view attached is a dynamic proxy that
 * records the name of each view method called. loadImage and a later saveImages must each end in
 * onSaveError, giving exactly two calls.
 */
package com.pelrinor.admin.ui.menu.today;

import com.pelrinor.imagepicker.ImageModel;

import org.junit.Test;

import java.io.File;
import java.lang.reflect.Proxy;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class AddMenuTodayPresenterImplTest {

    @Test
    public void aRestaurantFetchThatFailsShowsTheSaveErrorAndSoDoesALaterSave() {
        List<String> calls = new ArrayList<>();
        AddMenuTodayPresenterImpl presenter = new AddMenuTodayPresenterImpl(null,
                (callback, error) -> error.execute(new SocketTimeoutException()), null);
        presenter.attachView((AddMenuTodayView) Proxy.newProxyInstance(AddMenuTodayView.class.getClassLoader(),
                new Class<?>[]{AddMenuTodayView.class}, (view, method, args) -> calls.add(method.getName())));

        presenter.loadImage(null);
        presenter.saveImages(List.of(new ImageModel(0, new File("menu.jpg"), "")));

        // Both the load and the save report the same failure, because each one depends on the
        // restaurant fetch that keeps failing.
        assertEquals(List.of("onSaveError", "onSaveError"), calls);
    }
}
