/*
 * Supplies a ServiceCallback in which every method returns at once and does nothing, so any event
 * pushed to it is dropped. It fits wherever a ServiceCallback must be present but no reaction is
 * wanted; ProxyMessageHandler, for example, calls its callback without a null check, and an unset
 * callback there would throw a NullPointerException.
 */
package com.nd.android.ims.decoup;

import android.os.Bundle;

import com.nd.android.core.api.ServiceCallback;

/**
 * Holds no fields, so one object can be shared and reused, and nothing needs resetting between
 * uses.
 */
public class NoOpListener implements ServiceCallback {

    @Override
    public void onStatusChanged(int status) {

    }

    @Override
    public void onTimestamp(long timestamp) {

    }

    @Override
    public void onBundle(Bundle bundle) {

    }

    @Override
    public void onMessage(String message, int action) {

    }

    @Override
    public void onLongMessage(String message, long userId, int action) {

    }

    @Override
    public void onMessageWithTime(String message, int action, long timestamp) {

    }

    /**
     * The twelve-argument event and its nine-argument flagged form are ignored like every other
     * call; none of their values are read or kept.
     */
    @Override
    public void onDetailedEvent(String tag, int action, long userId, int state, int flags, long firstId,
            long secondId, String label, String value, long timestamp, boolean extra, int code) {

    }

    @Override
    public void onEventFlagged(String tag, int action, long userId, int state, int flags, long firstId,
            long secondId, String label, boolean extra) {

    }

    @Override
    public void onTimedEvent(String tag, int action, long userId, long firstId, long secondId) {

    }

    @Override
    public void onNamedString(String tag, int action, String label) {

    }

    @Override
    public void onLongEvent(String tag, long userId, int action, int state, int flags, String label) {

    }

    @Override
    public void onRangeEvent(String tag, long userId, long firstId, int action, int state) {

    }

    @Override
    public void onBundleWithType(Bundle bundle, int action) {

    }

    @Override
    public void onBundleAlt(Bundle bundle, int action) {

    }

    @Override
    public void onMessageAlt(String message, int action) {

    }

    @Override
    public void onMessageAltWithTime(String message, int action, long timestamp) {

    }

    @Override
    public void onLongMessageAlt(String message, long userId, int action) {

    }

    @Override
    public void onBundleDispatch(Bundle bundle, int action) {

    }

    @Override
    public void onBundleDispatchAlt(Bundle bundle, int action) {

    }

}
