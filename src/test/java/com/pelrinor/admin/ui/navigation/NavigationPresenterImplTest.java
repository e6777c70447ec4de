/*
 * Builds NavigationPresenterImpl with a user fetch that fails with whatever failure[0] holds, and
 * a proxy view that records each method name called. The first loadUser fails with a
 * SocketTimeoutException, whose message is null, and must reach no view method. The second fails
 * with an Exception carrying the message "fatal error" and must reach showError once.
 */
package com.pelrinor.admin.ui.navigation;

import org.junit.Test;

import java.lang.reflect.Proxy;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class NavigationPresenterImplTest {

    @Test
    public void onlyTheFatalUserFetchErrorReachesTheViewAndOneWithoutAMessageIsDropped() {
        List<String> calls = new ArrayList<>();
        // A one-element array lets the lambda, which can only capture an effectively final
        // variable, see the failure swapped between the two calls.
        Throwable[] failure = {new SocketTimeoutException()};
        NavigationPresenterImpl presenter = new NavigationPresenterImpl((callback, error) -> error.execute(failure[0]), null);
        presenter.attachView((NavigationView2) Proxy.newProxyInstance(NavigationView2.class.getClassLoader(),
                new Class<?>[]{NavigationView2.class}, (view, method, args) -> calls.add(method.getName())));

        presenter.loadUser();
        failure[0] = new Exception("fatal error");
        presenter.loadUser();

        assertEquals(List.of("showError"), calls);
    }
}
