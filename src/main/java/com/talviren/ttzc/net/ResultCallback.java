/*
 * onError is empty by default, so a caller that overrides neither failure method has its failures
 * silently dropped.
 */
package com.talviren.ttzc.net;

/**
 * Answer of an HttpClient request, delivered on the main thread. A failure goes to onFailure, which
 * hands it on to onError unless the caller overrides it.
 */
public abstract class ResultCallback<T> {

    public abstract void onSuccess(T data);

    public void onFailure(String msg) {
        onError(msg);
    }

    public void onError(String msg) {
    }
}
