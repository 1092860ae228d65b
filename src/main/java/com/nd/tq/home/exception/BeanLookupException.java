/*
 * Unchecked error for a required constructor or method that is not found.
 */
package com.nd.tq.home.exception;

public class BeanLookupException extends RuntimeException {

    public BeanLookupException() {
    }

    public BeanLookupException(String detailMessage) {
        super(detailMessage);
    }
}
