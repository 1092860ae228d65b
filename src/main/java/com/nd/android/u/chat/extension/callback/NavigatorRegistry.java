package com.nd.android.u.chat.extension.callback;

/**
 * Holds the app's ActivityNavigator; null until the app sets one.
 */
public class NavigatorRegistry {
    private static ActivityNavigator navigator;

    public static void setNavigator(ActivityNavigator navigator) {
        NavigatorRegistry.navigator = navigator;
    }

    public static ActivityNavigator getNavigator() {
        return navigator;
    }
}
