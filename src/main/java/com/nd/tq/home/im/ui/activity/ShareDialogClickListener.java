/*
 * Confirm handler for the goods-sharing dialog. It closes the dialog and starts an
 * InspirationFetchThread if the launching intent has the "inspiration" flag set. It then opens a
 * chat that carries the goods text for the chosen friend and finishes the activity.
 */
package com.nd.tq.home.im.ui.activity;

import android.app.AlertDialog;
import android.view.View;

import com.nd.android.u.chat.ChatLauncher;

class ShareDialogClickListener implements android.view.View.OnClickListener {

    final MyFriendsActivity activity;
    private final AlertDialog dialog;
    private final long shareId;
    private final String shareText;
    
    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if(activity.getIntent().getBooleanExtra("inspiration", false)) {
            // The thread holds this listener so it can reach the activity's handler, which means
            // its toast may be posted after finish has already run.
            new InspirationFetchThread(this).start();
        }        
        
        ChatLauncher.openChatWithGoods(shareId, shareText, activity);
        activity.finish();
    }
    
    
    ShareDialogClickListener(MyFriendsActivity activity, AlertDialog dialog, long shareId, String shareText) {
        this.activity = activity;
        this.dialog = dialog;
        this.shareId = shareId;
        this.shareText = shareText;
    }
}
