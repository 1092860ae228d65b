/*
 * Returns from FinishPayActivity to the main menu and tells it to switch, using a MENU_ACTION
 * broadcast with ACTION_CODE 3.
 */
package com.nd.tq.home.activity.search;

import android.content.Intent;
import android.view.View;

class FinishPayHomeClickListener implements View.OnClickListener {

    final FinishPayActivity activity;

    FinishPayHomeClickListener(FinishPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent it = new Intent(activity, MainMenuActivity.class);
        // CLEAR_TOP finishes the activities above an existing MainMenuActivity instead of stacking
        // a second one.
        it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(it);

        Intent intent = new Intent();
        intent.setAction("MENU_ACTION");
        intent.putExtra("ACTION_CODE", 3);
        activity.sendBroadcast(intent);

        // This activity finishes last, after the menu is started and the broadcast is sent.
        activity.finish();
    }

}
