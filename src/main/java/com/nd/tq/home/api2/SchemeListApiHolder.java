/*
 * Holds the one SchemeListApi, created on first initialization.
 */
package com.nd.tq.home.api2;

class SchemeListApiHolder {
    public static final SchemeListApi instance = new SchemeListApi();
}
