/*
 * Cancels the owning ShareHelper's current dialog, read from its field at click time.
 */
package com.nd.tq.home.share;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final ShareHelper owner;

    CancelClickListener(ShareHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View arg0) {
        owner.shareDialog.cancel();
    }
}
