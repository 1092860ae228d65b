/*
 * Expandable list adapter over OrderListActivity.orders, with one group per order showing its
 * store and one child per goods item. Group rows open the store's detail and a route plan, and
 * child rows open the order detail. Only the last child of each order shows the order total and
 * formatted order time. Counts are read live from activity.orders, so the list must be replaced
 * and notifyDataSetChanged called on the UI thread.
 */
package com.nd.tq.home.activity.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.u.chat.image.ImageDisplay;
import com.nd.tq.home.R;
import com.nd.tq.home.bean.Goods;
import com.nd.tq.home.bean.OrderBean;
import com.nd.tq.home.bean.Store;

import java.text.SimpleDateFormat;
import java.util.Date;

class OrderListAdapter2 extends BaseExpandableListAdapter {

    final OrderListActivity activity;

    OrderListAdapter2(OrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
            View convertView, ViewGroup parent) {
        // Recycled views keep their old contents, so every text field and both footer containers
        // are set again on each bind below.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity.activity).inflate(
                    R.layout.order_list_child, null);
        }

        // A new listener is attached on each bind so a recycled view does not keep another order's
        // index; the group position identifies the order.
        convertView.setOnClickListener(new OrderItemClickListener(this, groupPosition));

        Goods goods = activity.orders.get(groupPosition).getGoodsList().get(childPosition);
        ((TextView) convertView.findViewById(R.id.goods_name)).setText(goods.getName());
        ((TextView) convertView.findViewById(R.id.goods_price)).setText("¥" + goods.getPrice());
        ((TextView) convertView.findViewById(R.id.goods_num)).setText(new StringBuilder().append(
                goods.num).toString());
        ((TextView) convertView.findViewById(R.id.goods_desc)).setText(goods.getSpecName());
        ImageDisplay.displayImage2((ImageView) convertView.findViewById(R.id.goods_image),
                goods.getThumbImageURL_128());

        // Only the order's final goods row carries the footer; for example, with 3 goods,
        // childPosition 2 shows the totals and positions 0 and 1 hide them.
        if (childPosition == activity.orders.get(groupPosition).getGoodsList().size() - 1) {
            convertView.findViewById(R.id.total_container).setVisibility(View.VISIBLE);
            convertView.findViewById(R.id.order_state_container).setVisibility(View.VISIBLE);

            ((TextView) convertView.findViewById(R.id.order_pay_price)).setText("¥"
                    + activity.orders.get(groupPosition).getPrice());
            try {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // The order time string is parsed as seconds since the epoch and multiplied by
                // 1000 for Date; a non-numeric string throws into the catch below.
                Date date = new Date(
                        Long.valueOf(activity.orders.get(groupPosition).getOrderTime()) * 1000);
                ((TextView) convertView.findViewById(R.id.order_time))
                        .setText(format.format(date));
            } catch (Exception e) {
                // an unparsable order time clears the field
                ((TextView) convertView.findViewById(R.id.order_time)).setText("");
            }
        } else {
            // The containers are hidden explicitly because a recycled view may have been the last
            // row of another order.
            convertView.findViewById(R.id.total_container).setVisibility(View.GONE);
            convertView.findViewById(R.id.order_state_container).setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null goods list gives zero children, so that order shows only its group row.
        return activity.orders.get(groupPosition).getGoodsList() != null ? activity.orders
                .get(groupPosition).getGoodsList().size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public int getGroupCount() {
        // A null orders list, as before any fetch has set it, is reported as zero groups.
        return activity.orders != null ? activity.orders.size() : 0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
            ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity.activity).inflate(R.layout.order_list_group,
                    null);
        }

        // The store is read on each bind and captured by both listeners, so clicks act on the
        // order this view currently shows.
        final Store store = activity.orders.get(groupPosition).getStore();
        convertView.setOnClickListener(new StoreClickListener(this, store));

        convertView.findViewById(R.id.route_plan).setOnClickListener(
                new RoutePlanClickListener(this, store));

        convertView.findViewById(R.id.order_agency_2).setVisibility(View.GONE);

        ((TextView) convertView.findViewById(R.id.store_name)).setText(store.name);
        ((TextView) convertView.findViewById(R.id.address)).setText(store.hypermarket);
        ((TextView) convertView.findViewById(R.id.distance)).setText(store.distance);

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
