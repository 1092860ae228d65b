// Stand-in for a statistics agent's StatsAgent (events by category, action and label): plain, it
// sends nothing anywhere.
package com.nd.stats.agent;

public class StatsAgent {

    private static final StatsAgent instance = new StatsAgent();

    public static StatsAgent getInstance() {
        return instance;
    }

    public void onEvent(String category, String action, String label) {
    }
}
