package com.nd.tq.home;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
