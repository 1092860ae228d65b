/*
 * Creates one shared ScanBase eagerly at class load and returns it from getInstance; the private
 * constructor blocks any other instance.
 */
package com.nd.tq.home.zxing;

public final class ScanSingleton extends ScanBase {
    private static final ScanSingleton INSTANCE = new ScanSingleton();

    private ScanSingleton() {
    }

    public static ScanSingleton getInstance() {
        return INSTANCE;
    }

}
