package com.nd.tq.home.widget.pulltorefresh.ui;

/**
 * States of a pull-to-refresh loading layout (header or footer).
 */
public enum PullState {
    /**
     * Initial state
     */
    NONE,

    /**
     * When the UI is in a state which means that user is not interacting with the Pull-to-Refresh function.
     */
    RESET,

    /**
     * When the UI is currently being pulled by the user, but has not been pulled far
     * enough so that it refreshes when released.
     */
    PULL_TO_REFRESH,

    /**
     * When the UI has been pulled far enough so that it refreshes when released.
     */
    RELEASE_TO_REFRESH,

    /**
     * When the UI is in a state which means that the UI is refreshing.
     */
    REFRESHING,

    /**
     * When the UI is in a state which means that the UI is being refreshed.
     * @deprecated
     */
    @Deprecated
    LOADING,

    /**
     * when there is not data to load
     */
    NO_MORE_DATA
}
