package com.pelrinor.admin.utils;

import com.pelrinor.admin.utils.callback.ValueCallback;

/**
 * Receives the result of a task.
 */
public interface ResultCallback<T> extends ValueCallback<T> {
}
