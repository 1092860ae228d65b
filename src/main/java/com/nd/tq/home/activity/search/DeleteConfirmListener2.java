/*
 * Confirms batch deletion by passing a copy of the chosen goods to deleteGoods; the copy keeps the
 * passed list unchanged when entries are later removed from chosenGoods.
 */
package com.nd.tq.home.activity.search;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

class DeleteConfirmListener2 implements android.view.View.OnClickListener {
    final CheckoutClickListener listener;
    
    DeleteConfirmListener2(CheckoutClickListener listener) {
        super();
        this.listener = listener;
    }

    public void onClick(View view) {
        List list = new ArrayList();
        list.addAll(listener.activity.chosenGoods);
        listener.activity.deleteGoods(list);
    }
}
