/*
 * Click handler for a verification row's accept button: it passes the row's bound session and the
 * action code 1 to the owning activity's handleVerification.
 */
package com.nd.tq.home.im.ui.activity;

import android.view.View;

import com.nd.tq.home.im.business.ChatSession;

class AcceptClickListener implements View.OnClickListener {
    final VerificationAdapter adapter;
    private final ChatSession entry;

    AcceptClickListener(VerificationAdapter adapter, ChatSession entry) {
        this.adapter = adapter;
        this.entry = entry;
    }

    @Override
    public void onClick(View view) {
        adapter.activity.handleVerification(entry, 1);
    }
}
