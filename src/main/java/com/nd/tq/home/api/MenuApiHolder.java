/*
 * Holds the one MenuApi that MenuApi.getInstance returns, built when this class is first loaded.
 */
package com.nd.tq.home.api;

class MenuApiHolder {
    /**单例声明*/
    public static final MenuApi instance = new MenuApi();
}
