/*
 * UI-thread step after a receiver is deleted. It confirms with a toast and removes the receiver
 * from the activity's list. If the removed receiver was the default, it clears the selection,
 * marks the first remaining receiver as default and starts a ReceiverDeleteThread. It then
 * refreshes the expandable list, expands every group and shows either the list or the empty hint.
 */
package com.nd.tq.home.activity.search;

import android.view.View;
import android.widget.Toast;

import com.nd.tq.home.R;
import com.nd.tq.home.bean.Receiver;

class ReceiverDeleteTask implements Runnable {
    private final Receiver receiver;

    final ReceiverQueryThread owner;

    ReceiverDeleteTask(ReceiverQueryThread owner, Receiver receiver) {
        this.owner = owner;
        this.receiver = receiver;
    }

    @Override public void run() {
        owner.activity.dismissProgressDialog();
        Toast.makeText(owner.activity.context, "删除成功", Toast.LENGTH_SHORT).show();
        owner.activity.receivers.remove(receiver);
        // 删除默认收货人了
        if (receiver.getIsdefault() == 1) {
            // -1 leaves no receiver selected once the default one is gone.
            owner.activity.selectedPosition = -1;
            // 还有剩余的自动设置一个
            if (owner.activity.receivers != null && !owner.activity.receivers.isEmpty()) {
                ((Receiver) owner.activity.receivers.get(0)).setIsdefault(1);
                // The new default is set on the local object before the thread starts, and the
                // thread is given this task.
                new ReceiverDeleteThread(this).start();
            }
        }
        owner.activity.adapter.notifyDataSetChanged();
        // After notifyDataSetChanged, each group is expanded again so that all of them stay open.
        for (int i = 0; i < owner.activity.adapter.getGroupCount(); i++) {
            owner.activity.listView.expandGroup(i);
        }
        // An empty or null list hides the list and shows the query hint instead.
        if (owner.activity.receivers != null && !owner.activity.receivers.isEmpty()) {
            owner.activity.findViewById(R.id.tv_query_hint).setVisibility(View.GONE);
            owner.activity.findViewById(R.id.expandable_list).setVisibility(View.VISIBLE);
        }
        else {
            owner.activity.findViewById(R.id.tv_query_hint).setVisibility(View.VISIBLE);
            owner.activity.findViewById(R.id.expandable_list).setVisibility(View.GONE);
        }
    }
}
