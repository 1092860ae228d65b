package com.nd.android.u.chat.extension.callback;

import com.nd.android.u.chat.message.ImsMessage;

/**
 * The app's part in receiving chat messages: its session list and friend list.
 */
public interface ChatCallback {
    void onSessionReset();

    void onMessageReceived(ImsMessage imsMessage);

    boolean hasEntry(long standId);

    boolean shouldNotify(ImsMessage imsMessage);

    void onMessageDeleted(ImsMessage imsMessage);
}
