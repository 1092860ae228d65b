// Stand-in for an analytics agent's AnalyticsAgent: plain, it connects to no server (the address
// handed to init is not used) and sends nothing anywhere.
package com.nd.analytics.core;

import android.content.Context;

public class AnalyticsAgent {

    private static final AnalyticsAgent instance = new AnalyticsAgent();

    public static AnalyticsAgent getInstance() {
        return instance;
    }

    public void init(Context context, String host, int port, int interval) {
    }

    public void setUserId(String userId) {
    }

    public void onEvent(String category, String action, String label) {
    }
}
