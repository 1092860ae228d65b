package com.nd.tq.home.activity.search;

import android.app.Dialog;
import android.view.KeyEvent;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {

    SearchEditorActionListener(StoreGoodsActivity activity, Dialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    public boolean onEditorAction(TextView view, int actionId, KeyEvent event)
    {
        boolean handled;
        // Action 0 (unspecified) or 3 (search) with a key-down event, or action 3 with no
        // event (soft keyboard), starts a search.
        // Returning true consumes the event.
        if((actionId == 0 || actionId == 3) && (event == null ? actionId == 3 : event.getAction() == 0))
        {
            dialog.cancel();
            // The keyword must be stored before loadGoods(true), so the first-page request uses
            // it.
            activity.keyword = view.getText().toString();
            activity.showProgressDialog();
            activity.loadGoods(true);
            handled = true;
        } else
        {
            handled = false;
        }
        return handled;
    }

    final StoreGoodsActivity activity;
    private final Dialog dialog;
}
