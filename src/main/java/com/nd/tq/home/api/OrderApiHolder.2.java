package com.nd.tq.home.api;

/**
 * The instance is created when this class is first initialized; JVM class initialization makes
 * that happen once.
 */
class OrderApiHolder {
    public static final OrderApi2 instance = new OrderApi2();
}
