/*
 * Handles the one-entry menu shown for messages without a jump id. Its only entry, index 0,
 * deletes the message at the saved position through the fragment, which shows a progress dialog
 * and starts a delete thread.
 */
package com.nd.tq.home.list;

import android.content.DialogInterface;

class MessageDeleteClickListener implements DialogInterface.OnClickListener {

    final MessageLongClickListener listener;
    private final int position;

    MessageDeleteClickListener(MessageLongClickListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                listener.fragment.deleteMessage(listener.fragment.messages.get(position));
                break;
        }
    }
}
