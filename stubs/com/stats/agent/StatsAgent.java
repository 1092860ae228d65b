// Stand-in for a statistics agent's StatsAgent: plain, it sends nothing anywhere.
package com.stats.agent;

import android.content.Context;

public class StatsAgent {

    public static void init(Context context) {
    }
}
