package com.pelrinor.admin.utils.callback;

/**
 * Receives one value.
 */
public interface ValueCallback<T> {
    void execute(T value);
}
