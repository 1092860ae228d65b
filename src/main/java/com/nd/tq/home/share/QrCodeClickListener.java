/*
 * Opens the owning ShareHelper's QR code dialog when its share entry is tapped.
 */
package com.nd.tq.home.share;

import android.view.View;

class QrCodeClickListener implements View.OnClickListener {
    final ShareHelper owner;

    QrCodeClickListener(ShareHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.showQrDialog();
    }
}
