/*
 * Holds the single UserApi, created when getInstance first loads this class.
 */
package com.nd.tq.home.api;

class UserApiHolder {
    public static final UserApi instance = new UserApi();
}
