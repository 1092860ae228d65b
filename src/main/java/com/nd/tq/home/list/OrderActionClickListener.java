/*
 * Handles the right-hand operation button of an order row, using the operation id that
 * OrderListAdapter stores as the button's tag. Tags op50, op20 and op30 pay the order, op90
 * confirms it and op100 shows a not-yet-available toast. Any other tag does nothing.
 */
package com.nd.tq.home.list;

import android.view.View;
import android.widget.Toast;

class OrderActionClickListener implements View.OnClickListener {

    final OrderListAdapter adapter;
    private final int position;

    OrderActionClickListener(OrderListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Adding a null tag to an empty string gives the text "null", which matches no id, so an
        // untagged button does nothing.
        String tag = "" + v.getTag();
        if ("op50".equals(tag) || "op20".equals(tag) || "op30".equals(tag)) {
            adapter.fragment.payOrder(adapter.fragment.orders.get(position));
        } else if ("op90".equals(tag)) {
            adapter.fragment.confirmOrder(adapter.fragment.orders.get(position));
        } else  if ("op100".equals(tag)) {
            Toast.makeText(adapter.fragment.activity, "此功能暂未开放，敬请期待", Toast.LENGTH_SHORT).show();
        }
    }
}
