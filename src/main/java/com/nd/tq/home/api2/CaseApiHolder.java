/*
 * Keeps the one CaseApi, built on this class's first initialization.
 */
package com.nd.tq.home.api2;

class CaseApiHolder {
    public static final CaseApi instance = new CaseApi();
}
