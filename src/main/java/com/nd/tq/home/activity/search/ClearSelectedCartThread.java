/*
 * Sends the activity's pendingGoods to ShopCartService.updateCart on a worker thread and clears
 * that list only when the result code is 0, so after a failure the pending goods stay.
 */
package com.nd.tq.home.activity.search;

import com.nd.tq.home.api.ShopCartService;

class ClearSelectedCartThread extends Thread {
    final EditModeToggleListener listener;
    
    ClearSelectedCartThread(EditModeToggleListener listener) {
        super();
        this.listener = listener;
    }

    public void run() {
        if(ShopCartService.getInstance().updateCart(listener.activity.pendingGoods).getResultCode() == 0)
            listener.activity.pendingGoods.clear();
    }
}
