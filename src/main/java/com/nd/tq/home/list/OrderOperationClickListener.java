/*
 * Handles the left operation button of an order row. Tag op10 cancels the order at the saved
 * position through the fragment, and op70, op80, op60 and op40 each show the same
 * not-yet-available toast. Any other tag, including a null one read as "null", is ignored. The
 * order is taken from the fragment's list at click time, so it matches the list as it is then.
 */
package com.nd.tq.home.list;

import android.view.View;
import android.widget.Toast;

class OrderOperationClickListener implements View.OnClickListener {

    final OrderListAdapter adapter;
    private final int position;

    OrderOperationClickListener(OrderListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        String tag = "" + v.getTag();
        if ("op10".equals(tag)) {
            adapter.fragment.cancelOrder(adapter.fragment.orders.get(position));
        } else if ("op70".equals(tag)) {
            Toast.makeText(adapter.fragment.activity, "此功能暂未开放，敬请期待", Toast.LENGTH_SHORT).show();
        } else if ("op80".equals(tag)) {
            Toast.makeText(adapter.fragment.activity, "此功能暂未开放，敬请期待", Toast.LENGTH_SHORT).show();
        } else if ("op60".equals(tag)) {
            Toast.makeText(adapter.fragment.activity, "此功能暂未开放，敬请期待", Toast.LENGTH_SHORT).show();
        } else if ("op40".equals(tag)) {
            Toast.makeText(adapter.fragment.activity, "此功能暂未开放，敬请期待", Toast.LENGTH_SHORT).show();
        }
    }
}
