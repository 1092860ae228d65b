/*
 * Callbacks for one request: the raw response text, or the failure.
 */
package com.nd.tq.home.net;

public interface ResponseListener {
    void onResponse(String response);
    void onError(Throwable error);
}
