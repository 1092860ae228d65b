package com.nd.tq.home.im;

import com.nd.tq.home.bean.User;

/**
 * Receives UserEventDispatcher events. onUserEvent also gets the event name.
 */
public abstract interface UserEventListener
{
    public abstract void onUserUpdated(User paramUser);

    public abstract void onUserEvent(User paramUser, String paramString);

    public abstract void onUserRemoved(User paramUser);
}
