/*
 * List dialog offering two delete choices for a conversation, handled by MessageDeleteListener,
 * plus a neutral cancel button.
 */
package com.nd.android.u.chat.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;

import com.nd.android.u.chat.R;
import com.nd.android.u.chat.model.MessageInfo;

public class MessageDeleteDialog extends AlertDialog.Builder
{
    /**
     * The item index becomes which in MessageDeleteListener: 0 for the first entry, 1 for the
     * second.
     */
    protected final CharSequence[] items = {"删除消息","删除所有消息"};
    protected Handler handler;
    protected MessageInfo conversation;

    /**
     * This constructor leaves the items, buttons, conversation and handler unset; only the
     * three-argument constructor calls init.
     */
    public MessageDeleteDialog(Context context)
    {
        super(context);
    }

    public MessageDeleteDialog(Context context, MessageInfo conversation, Handler handler)
    {
        this(context);
        this.conversation = conversation;
        this.handler = handler;
        init();
    }

    public void init()
    {
        setItems(items, new MessageDeleteListener(this));
        setNeutralButton(R.string.cancel,new MessageDeleteDismissListener(this));
    }
}
