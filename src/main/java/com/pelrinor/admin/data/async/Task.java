/*
 * Contract for a chainable asynchronous job: each setter stores one piece (source, mapper, success
 * or error callback) and returns the task, and execute starts the work.
 */
package com.pelrinor.admin.data.async;

import io.reactivex.functions.Function;

import com.pelrinor.admin.utils.callback.Supplier;
import com.pelrinor.admin.utils.callback.ValueCallback;

public interface Task<TResult, TResultMap> {
  Task<TResult, TResultMap> setMapper(Function<TResult, TResultMap> mapper);

  Task<TResult, TResultMap> setSuccessCallback(ValueCallback<TResultMap> callback);

  Task<TResult, TResultMap> setSource(Supplier<io.reactivex.Flowable<TResult>> source);

  void execute();

  Task<TResult, TResultMap> setErrorCallback(ValueCallback<Throwable> errorCallback);
}
