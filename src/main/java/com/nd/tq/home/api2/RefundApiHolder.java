/*
 * Holds the one RefundApi, created on this class's first initialization.
 */
package com.nd.tq.home.api2;

class RefundApiHolder {
    public static final RefundApi instance = new RefundApi();
}
