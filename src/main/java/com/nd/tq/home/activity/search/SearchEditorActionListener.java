package com.nd.tq.home.activity.search;

import android.app.Dialog;
import android.view.KeyEvent;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {

    SearchEditorActionListener(StoreGoodsActivity goodsactivity, Dialog dialog1)
    {
        activity = goodsactivity;
        dialog = dialog1;
    }

    public boolean onEditorAction(TextView textview, int i, KeyEvent keyevent)
    {
        boolean flag;
        // Action 0 (unspecified) or 3 (search) with a key-down event, or action 3 with no
        // event (soft keyboard), starts a search.
        // Returning true consumes the event.
        if((i == 0 || i == 3) && (keyevent == null ? i == 3 : keyevent.getAction() == 0))
        {
            dialog.cancel();
            // The keyword must be stored before loadGoods(true), so the first-page request uses
            // it.
            activity.keyword = textview.getText().toString();
            activity.showProgressDialog();
            activity.loadGoods(true);
            flag = true;
        } else
        {
            flag = false;
        }
        return flag;
    }

    final StoreGoodsActivity activity;
    private final Dialog dialog;
}
