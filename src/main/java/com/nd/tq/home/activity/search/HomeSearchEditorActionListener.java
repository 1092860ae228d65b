package com.nd.tq.home.activity.search;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

class HomeSearchEditorActionListener implements TextView.OnEditorActionListener {

    HomeSearchEditorActionListener(StoreHomeActivity activity, Dialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    public boolean onEditorAction(TextView view, int actionId, KeyEvent event)
    {
        boolean handled;
        // Only action 0 or 3, on key-down or with no key event, searches. It opens a goods screen
        // carrying the keyword and store id rather than searching in place.
        if((actionId == 0 || actionId == 3) && (event == null || event.getAction() == 0))
        {
            String keyword = view.getText().toString();
            Intent intent = (new Intent(activity.activity, StoreGoodsActivity.class)).putExtra("key", keyword).putExtra("storeid", activity.storeId);
            activity.startActivity(intent);
            dialog.cancel();
            handled = true;
        } else
        {
            handled = false;
        }
        return handled;
    }

    final StoreHomeActivity activity;
    private final Dialog dialog;
}
