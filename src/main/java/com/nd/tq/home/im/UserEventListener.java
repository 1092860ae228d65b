/*
 * Callbacks that UserEventDispatcher forwards for a user that was updated, removed or given a
 * named event.
 */
package com.nd.tq.home.im;

import com.nd.tq.home.bean.User;

public abstract interface UserEventListener
{
    public abstract void onUserUpdated(User user);

    public abstract void onUserEvent(User user, String eventName);

    public abstract void onUserRemoved(User user);
}
