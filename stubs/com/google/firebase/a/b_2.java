/*
 * Stand-in for the event handler of Firebase's component event bus (firebase-common), which no
 * registry serves here.
 */
package com.google.firebase.a;

public interface b_2<T> {

    /** Handles one event delivered by the bus. */
    void a(a_2<T> event);
}
