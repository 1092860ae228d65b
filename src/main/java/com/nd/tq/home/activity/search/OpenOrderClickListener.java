/*
 * On click, opens the order screen with the flag "add", started for a result under request code 2.
 */
package com.nd.tq.home.activity.search;

import android.content.Intent;
import android.view.View;

class OpenOrderClickListener implements View.OnClickListener {

    final ChooseReceiverActivity activity;
    
    OpenOrderClickListener(ChooseReceiverActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivityForResult(new Intent(activity.context, OrderGenerateActivity.class)
        .putExtra("flag", "add")
                , 2);
    }
}
