/*
 * Holds the one ActivityApi, created when getInstance first touches this class.
 */
package com.nd.tq.home.api2;

class ActivityApiHolder {
    public static final ActivityApi instance = new ActivityApi();
}
