/*
 * Click handler for a verification row's delete bar. It deletes the stored message whose id is the
 * entry's type value, then posts empty message 3 to the activity's handler; VerificationHandler
 * treats 3 as a reload of all messages into the adapter.
 */
package com.nd.tq.home.im.ui.activity;

import android.view.View;

import com.nd.tq.home.im.business.ChatSession;
import com.nd.tq.home.im.store.DaoFactory;

class DeleteClickListener implements View.OnClickListener {
    final VerificationAdapter adapter;
    private final ChatSession entry;

    DeleteClickListener(VerificationAdapter adapter, ChatSession entry) {
        this.adapter = adapter;
        this.entry = entry;
    }

    @Override
    public void onClick(View view) {
        DaoFactory.getInstance().getMessageDao()
                .deleteById(entry.getType());
        adapter.activity.handler.sendEmptyMessage(3);
    }
}
