/*
 * Stand-in for the event type of Firebase's component event bus (firebase-common), which no
 * registry serves here: an event of a type, carrying its payload.
 */
package com.google.firebase.a;

public class a_2<T> {

    private final Class<T> type;

    private final T payload;

    public a_2(Class<T> type, T payload) {
        this.type = type;
        this.payload = payload;
    }

    /** The event's type, by which subscribers are found. */
    public Class<T> a() {
        return type;
    }

    /** The payload. */
    public T b() {
        return payload;
    }
}
