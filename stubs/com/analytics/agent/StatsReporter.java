// Stand-in for an analytics agent's StatsReporter (the app exits): plain, it sends nothing.
package com.analytics.agent;

import android.content.Context;

public class StatsReporter {

    public static void onAppExit(Context context) {
    }
}
