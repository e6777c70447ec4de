package com.pelrinor.admin.utils;

import com.pelrinor.admin.utils.callback.ValueCallback;

/**
 * Receives the error of a task.
 */
public interface ErrorCallback extends ValueCallback<Throwable> {
}
