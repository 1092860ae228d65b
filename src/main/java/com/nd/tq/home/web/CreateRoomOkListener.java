/*
 * OK callback for the create-room dialog that SingleRoomCreateHandler shows; a click dismisses the
 * dialog and does nothing else, just like the cancel callback.
 */
package com.nd.tq.home.web;

import android.app.Dialog;

import com.nd.tq.home.im.codec.DialogClickCallback;

class CreateRoomOkListener implements DialogClickCallback {

    final SingleRoomCreateHandler createHandler;

    CreateRoomOkListener(SingleRoomCreateHandler singleRoomCreateHandler) {
        createHandler = singleRoomCreateHandler;
    }

    @Override
    public void onClick(Dialog dialog) {
        dialog.dismiss();
    }

}
