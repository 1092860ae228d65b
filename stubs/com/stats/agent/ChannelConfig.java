// Stand-in for a statistics agent's ChannelConfig: the channel the app was shipped through. The
// stand-in agents send nothing anywhere.
package com.stats.agent;

public class ChannelConfig {

    private static String channel;

    public static void setChannel(String channel) {
        ChannelConfig.channel = channel;
    }

    public static String getChannel() {
        return channel;
    }
}
