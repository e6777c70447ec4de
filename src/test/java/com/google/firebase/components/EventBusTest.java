/*
 * Tests under Robolectric that a published event reaches no handler until the no-argument call,
 * then reaches each handler inside the executor it was registered with, and that a handler
 * registered twice is called once, on the second executor. Handlers record their name, the running
 * executor's name and the event's payload in a shared list that the assertions check.
 */
package com.google.firebase.components;

import com.google.firebase.a.a_2;
import com.google.firebase.a.b_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class EventBusTest {

    private final n bus = new n(Runnable::run);

    private final List<String> seen = new ArrayList<>();

    private String running;

    private Executor executor(String name) {
        return task -> {
            // Set only while a task runs, so a handler records which executor ran it; outside any
            // task it is null.
            running = name;
            task.run();
            running = null;
        };
    }

    private b_2<String> handler(String name) {
        return event -> seen.add(name + " on " + running + ": " + event.b());
    }

    @Test
    public void eventsPublishedBeforeStartArriveAfterItOnEachSubscribersExecutor() {
        bus.a(String.class, executor("x"), handler("first"));
        bus.a(String.class, executor("y"), handler("second"));
        bus.a(new a_2<>(String.class, "hello"));
        assertTrue(seen.isEmpty());

        bus.a();
        // Sorting keeps the check independent of the order in which the two handlers ran.
        Collections.sort(seen);
        assertEquals(Arrays.asList("first on x: hello", "second on y: hello"), seen);
    }

    @Test
    public void handlerSubscribedTwiceIsCalledOnce() {
        b_2<String> handler = handler("h");
        bus.a(String.class, executor("x"), handler);
        bus.a(String.class, executor("y"), handler);
        bus.a();
        bus.a(new a_2<>(String.class, "hi"));
        assertEquals(Collections.singletonList("h on y: hi"), seen);
    }
}
