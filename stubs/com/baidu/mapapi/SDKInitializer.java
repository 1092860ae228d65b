// Stand-in for the Baidu map SDK's SDKInitializer: the map stand-ins need no set-up, this only
// records that the application called it.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private static boolean initialized;

    public static void initialize(Context context) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
