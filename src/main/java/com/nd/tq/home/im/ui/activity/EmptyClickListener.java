/*
 * Default click listener held by VerificationAdapter; its onClick only reads the clicked view's
 * id.
 */
package com.nd.tq.home.im.ui.activity;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    final VerificationAdapter adapter;

    EmptyClickListener(VerificationAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }
}
