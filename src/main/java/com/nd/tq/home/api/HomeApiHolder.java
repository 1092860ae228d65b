/*
 * Holds the one HomeApi that HomeApi.getInstance returns, built when this class is first loaded.
 */
package com.nd.tq.home.api;

class HomeApiHolder {
    /**单例声明*/
    public static final HomeApi instance = new HomeApi();
}
