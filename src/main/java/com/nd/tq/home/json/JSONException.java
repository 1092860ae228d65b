/*
 * Checked exception carrying only a message for JSON handling errors.
 */
package com.nd.tq.home.json;

/**
 * JSON已知类型的异常*/
public class JSONException extends Exception {
    public JSONException(String message) {
        super(message);
    }
}
