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
        // Only action 0 (unspecified) or 3 (search) with a key-down event starts a search.
        // Returning true consumes the event.
        if((i == 0 || i == 3) && keyevent != null && keyevent.getAction() == 0)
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
