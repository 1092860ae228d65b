/*
 * Forwards user updates, removals and named events to a single listener. A later setListener
 * replaces the earlier one, and when none is set, or null was passed, events are dropped.
 */
package com.nd.tq.home.im;

import com.nd.tq.home.bean.User;

public class UserEventDispatcher
{
    private static UserEventListener listener = null;

    public static void setListener(UserEventListener userListener) {
        listener = userListener;
    }

    public static void dispatchUserUpdated(User user) {
        if (listener != null)
            listener.onUserUpdated(user);
    }

    public static void dispatchUserRemoved(User user) {
        if (listener != null)
            listener.onUserRemoved(user);
    }

    public static void dispatchUserEvent(User user, String eventName) {
        if (listener != null)
            listener.onUserEvent(user, eventName);
    }
}
