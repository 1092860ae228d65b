/*
 * Holds the one ShareUrlBuilder, created on first initialization.
 */
package com.nd.tq.home.api2;

class ShareUrlBuilderHolder {
    public static final ShareUrlBuilder instance = new ShareUrlBuilder();
}
