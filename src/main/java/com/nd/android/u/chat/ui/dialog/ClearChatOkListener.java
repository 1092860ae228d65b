/*
 * Positive button of the clear-chat dialog: it stops audio playback first, then starts the clear
 * task and closes the dialog.
 */
package com.nd.android.u.chat.ui.dialog;

import android.content.DialogInterface;

import com.nd.android.u.chat.audio.AudioPlayer;

class ClearChatOkListener implements DialogInterface.OnClickListener {
    final ClearChatDialog clearChatDialog;

    ClearChatOkListener(ClearChatDialog clearChatDialog) {
        this.clearChatDialog = clearChatDialog;
    }

    @Override
    public void onClick(DialogInterface dialog,int which)
    {
        AudioPlayer.getInstance().stop();
        clearChatDialog.startClearTask();
        dialog.dismiss();
    }
}
