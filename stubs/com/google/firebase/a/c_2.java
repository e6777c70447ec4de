/*
 * Stand-in for the publisher side of Firebase's component event bus (firebase-common), which no
 * registry serves here.
 */
package com.google.firebase.a;

public interface c_2 {

    /** Publishes an event to the subscribers of its type. */
    void a(a_2<?> event);
}
