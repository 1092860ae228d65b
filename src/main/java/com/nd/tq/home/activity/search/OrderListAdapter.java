/*
 * Lists a FinishPayActivity's orders. Each row shows an order id, an order time and a detail link
 * that opens OrderDetailActivity for that order. Rows are recycled through an OrderViewHolder kept
 * in the view's tag.
 */
package com.nd.tq.home.activity.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.tq.home.R;
import com.nd.tq.home.bean.OrderBean;

import java.util.List;

class OrderListAdapter extends BaseAdapter {

    final FinishPayActivity activity;
    private List orders;

    public OrderListAdapter(FinishPayActivity activity, List orders) {
        this.activity = activity;
        this.orders = orders;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows.
        return orders != null ? orders.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId return fixed values. getView reads orders directly by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.view_order_item_layout, null);
            holder = new OrderViewHolder(activity);
            holder.detailView = (TextView) convertView
                    .findViewById(R.id.tv_look_detail);
            holder.orderIdView = (TextView) convertView
                    .findViewById(R.id.tv_order_item_id);
            holder.hiddenView = (TextView) convertView
                    .findViewById(R.id.tv_order_item_stock);
            holder.timeView = (TextView) convertView
                    .findViewById(R.id.tv_order_item_time);
            // Hidden only when a row is first inflated; nothing later makes it visible, so
            // recycled rows stay hidden.
            holder.hiddenView.setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            // A recycled view already carries its holder, so no findViewById lookups are repeated.
            holder = (OrderViewHolder) convertView.getTag();
        }
        OrderBean order = (OrderBean) orders.get(position);
        // A new listener is attached on every bind because a recycled row may now show a different
        // order.
        holder.detailView.setOnClickListener(new OrderDetailClickListener(this,
                order));
        holder.orderIdView.setText(order.getId());
        holder.timeView.setText(order.getOrderTime());

        return convertView;
    }

}
