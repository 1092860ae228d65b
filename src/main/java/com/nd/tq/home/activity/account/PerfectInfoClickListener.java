package com.nd.tq.home.activity.account;

import android.view.View;

/**
 * Forwards every click, whatever the view, to goToMainMenu: leaving the screen goes on to the
 * main menu.
 */
class PerfectInfoClickListener implements View.OnClickListener {
    final PerfectInfoActivity activity;

    PerfectInfoClickListener(PerfectInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.goToMainMenu();
    }
}
