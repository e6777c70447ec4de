package com.pelrinor.admin.utils.callback;

/**
 * Gives a value each time it is asked.
 */
public interface Supplier<T> {
    T execute();
}
