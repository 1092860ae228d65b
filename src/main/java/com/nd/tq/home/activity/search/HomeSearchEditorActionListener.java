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

    public boolean onEditorAction(TextView textview, int actionId, KeyEvent keyevent)
    {
        boolean handled;
        // Only action 0 or 3, on key-down or with no key event, searches. It opens a goods screen
        // carrying the keyword and store id rather than searching in place.
        if((actionId == 0 || actionId == 3) && (keyevent == null || keyevent.getAction() == 0))
        {
            String keyword = textview.getText().toString();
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
