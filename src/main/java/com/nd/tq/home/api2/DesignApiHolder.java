/*
 * Holds the one DesignApi, created on first initialization of this class.
 */
package com.nd.tq.home.api2;

class DesignApiHolder {
    public static final DesignApi instance = new DesignApi();
}
