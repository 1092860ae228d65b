/*
 * Callback run when the delete confirmation dialog is accepted. For fromType 1 it removes the
 * scheme from the user's schemes; for any other fromType it calls collectScheme.
 */
package com.nd.tq.home.activity.search;

import android.app.Dialog;

import com.nd.tq.home.im.codec.DialogClickCallback;

class SchemeDeleteConfirmCallback implements DialogClickCallback {

    final SchemeDetailClickListener owner;

    SchemeDeleteConfirmCallback(SchemeDetailClickListener owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onClick(Dialog dialog) {
        if (owner.activity.fromType == 1) {
            owner.activity.removeFromMyScheme();
        } else {
            owner.activity.collectScheme();
        }
    }
}
