package com.pelrinor.admin.data.async;

import b.b.d.e;

import com.pelrinor.admin.utils.callback.Supplier;
import com.pelrinor.admin.utils.callback.ValueCallback;

public class DefaultTask<TResult, TResultMap> implements Task<TResult, TResultMap> {
  /**
   * The default mapper passes the source result through unchanged, so without setMapper a TResult
   * must already be a TResultMap.
   */
  private e<TResult, TResultMap> mapper = o -> (TResultMap)o;
  private ValueCallback<TResultMap> successCallback;
  private ValueCallback<Throwable> errorCallback;
  private Supplier<b.b.c_2<TResult>> source;

  @Override
  public Task<TResult, TResultMap> setMapper(e<TResult, TResultMap> mapper) {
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
  public Task<TResult, TResultMap> setSource(Supplier<b.b.c_2<TResult>> source) {
    this.source = source;

    return this;
  }

  @Override
  public void execute() {
    // setSource must be called before execute(); source has no null guard here.
    source.execute()
        .b(b.b.h.a_2.b())
        .a(b.b.a.b.a_2.a())
        .a(mapper)
        .a(this::onSuccess, this::onError, this::onComplete);
  }

  /**
   * Both callbacks are optional; when one is unset, that outcome is dropped.
   */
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

  /**
   * Completion also reaches the success callback, with null, so success callbacks must accept a
   * null result.
   */
  private void onComplete() {
    if (successCallback != null) {
      successCallback.execute(null);
    }
  }
}
