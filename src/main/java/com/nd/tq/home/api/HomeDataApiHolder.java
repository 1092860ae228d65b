/*
 * Holds the single HomeDataApi, created when getInstance first loads this class.
 */
package com.nd.tq.home.api;

class HomeDataApiHolder {
    public static final HomeDataApi instance = new HomeDataApi();
}
