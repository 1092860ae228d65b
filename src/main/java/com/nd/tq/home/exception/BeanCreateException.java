/*
 * Unchecked error for a bean that cannot be instantiated or is null.
 */
package com.nd.tq.home.exception;

public class BeanCreateException extends RuntimeException {

    public BeanCreateException() {
    }
    
    public BeanCreateException(String detailMessage) {
        super(detailMessage);
    }
}
