/*
 * Cancel callback for the create-room dialog that SingleRoomCreateHandler shows; a click only
 * dismisses the dialog and leaves the handler untouched.
 */
package com.nd.tq.home.web;

import android.app.Dialog;

import com.nd.tq.home.im.codec.DialogClickCallback;

class CreateRoomCancelListener implements DialogClickCallback {

    final SingleRoomCreateHandler createHandler;

    CreateRoomCancelListener(SingleRoomCreateHandler createHandler) {
        this.createHandler = createHandler;
    }

    @Override
    public void onClick(Dialog dialog) {
        dialog.dismiss();
    }

}
