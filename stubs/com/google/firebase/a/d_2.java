/*
 * Stand-in for the subscriber side of Firebase's component event bus (firebase-common), which no
 * registry serves here.
 */
package com.google.firebase.a;

import java.util.concurrent.Executor;

public interface d_2 {

    /** Subscribes the handler to events of the given type; it is called on the given executor. */
    <T> void a(Class<T> type, Executor executor, b_2<? super T> handler);
}
