/*
 * Declares the download-manager permission name as a compile-time string constant.
 */
package com.nd.tq.home;

public final class Manifest {
    public static final class permission {
        public static final String ACCESS_DOWNLOAD_MANAGER="android.permission.ACCESS_DOWNLOAD_MANAGER";
    }
}
