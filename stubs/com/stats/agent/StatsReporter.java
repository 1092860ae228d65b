// Stand-in for a statistics agent's StatsReporter (screen shown/left): plain, it sends nothing.
package com.stats.agent;

import android.content.Context;

public class StatsReporter {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
