/*
 * Outcome handler for one HTTP call: HttpRequest calls onSuccess with the response body or onError
 * with a message.
 */
package com.tms.tmsAndroid.ui.common.http;

/**
 * httpCallback
 *
 * @param <Result>
 */
public abstract class HttpCallback<Result> {
    public abstract void onSuccess(Result result);

    public abstract void onError(String errMsg);
}
