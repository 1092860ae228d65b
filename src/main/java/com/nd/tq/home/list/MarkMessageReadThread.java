/*
 * Sends state value 2 for one message on a background thread. The message's guid is looked up by
 * position in the message list fragment when the thread runs, not when it is created.
 */
package com.nd.tq.home.list;

import com.nd.tq.home.api2.MaterialApi;

class MarkMessageReadThread extends Thread {

    final MessageMenuClickListener listener;
    private final int position;

    MarkMessageReadThread(MessageMenuClickListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void run() {
        MaterialApi.getInstance().updateMessageState(listener.listener.fragment.messages.get(position).getGuid(), 2);
    }
}
