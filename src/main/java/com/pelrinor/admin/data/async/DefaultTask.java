/*
 * Runs a Flowable from a supplied source on the RxJava io scheduler, maps each item, and hands
 * results to optional callbacks on the Android main thread. The setters return the same task so
 * they can be chained, and setSource must be called before execute. Each emitted item reaches the
 * success callback, and completion calls it once more with null.
 */
package com.pelrinor.admin.data.async;

import io.reactivex.functions.Function;

import com.pelrinor.admin.utils.callback.Supplier;
import com.pelrinor.admin.utils.callback.ValueCallback;

public class DefaultTask<TResult, TResultMap> implements Task<TResult, TResultMap> {
  /**
   * The default mapper casts each item to the mapped type unchanged, so without setMapper items
   * pass through as they are.
   */
  private Function<TResult, TResultMap> mapper = o -> (TResultMap)o;
  private ValueCallback<TResultMap> successCallback;
  private ValueCallback<Throwable> errorCallback;
  private Supplier<io.reactivex.Flowable<TResult>> source;

  @Override
  public Task<TResult, TResultMap> setMapper(Function<TResult, TResultMap> mapper) {
    this.mapper = mapper;

    return this;
  }

  @Override
  public Task<TResult, TResultMap> setSuccessCallback(ValueCallback<TResultMap> callback) {
    this.successCallback = callback;

    return this;
  }

  @Override
  public Task<TResult, TResultMap> setErrorCallback(ValueCallback<Throwable> errorCallback) {
    this.errorCallback = errorCallback;

    return this;
  }

  @Override
  public Task<TResult, TResultMap> setSource(Supplier<io.reactivex.Flowable<TResult>> source) {
    this.source = source;

    return this;
  }

  @Override
  public void execute() {
    // Each call invokes the supplier and subscribes anew; because map comes after observeOn, the
    // mapper runs on the main thread, not on io.
    source.execute()
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .map(mapper)
        .subscribe(this::onSuccess, this::onError, this::onComplete);
  }

  private void onSuccess(TResultMap result) {
    if (successCallback != null) {
      successCallback.execute(result);
    }
  }

  private void onError(Throwable throwable) {
    if (errorCallback != null) {
      this.errorCallback.execute(throwable);
    }
  }

  private void onComplete() {
    if (successCallback != null) {
      successCallback.execute(null);
    }
  }
}
