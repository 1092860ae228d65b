/*
 * Holds one AccountApi instance, created when this class is first loaded.
 */
package com.nd.tq.home.api;

class SchemeApiHolder {
    /**单例声明*/
    public static final AccountApi instance = new AccountApi();
}
