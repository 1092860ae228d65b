/*
 * Runnable that runs once a default address has been set. It marks the receiver at position as
 * default and all others as not default, records the position, refreshes the adapter and expands
 * every group again.
 */
package com.nd.tq.home.activity.search;

import android.widget.Toast;

/**
 * 设置默认地址成功
 */
class SetDefaultAddressSuccessTask implements Runnable {
    private final int position;
    final LoadReceiverDetailThread owner;

    SetDefaultAddressSuccessTask(LoadReceiverDetailThread loadReceiverDetailThread, int position) {
        owner = loadReceiverDetailThread;
        this.position = position;
    }

    @Override
    public void run() {
        owner.activity.dismissProgressDialog();
        Toast.makeText(owner.activity.context, "设置默认地址成功", Toast.LENGTH_SHORT).show();
        // Flags use 1 for default and 0 otherwise. After the loop exactly one entry is 1 when
        // position is in range, and none is when it is not.
        for (int i = 0; i < owner.activity.receivers.size(); i++) {
            if (i != position) {
                owner.activity.receivers.get(i).setIsdefault(0);
            } else {
                owner.activity.receivers.get(i).setIsdefault(1);
            }
        }

        owner.activity.selectedPosition = position;
        owner.activity.adapter.notifyDataSetChanged();
        // Every group is expanded after the refresh, so the list shows all of its groups open.
        for (int i = 0; i < owner.activity.adapter.getGroupCount(); i++) {
            owner.activity.listView.expandGroup(i);
        }
    }
}
