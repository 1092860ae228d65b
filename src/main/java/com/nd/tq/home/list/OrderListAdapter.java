/*
 * Lists orders in an expandable list: each group row is the order's store, and each child row is
 * one goods item of that order. Views are reused, so every visibility and text is set again on
 * each bind. The last child of an order also shows the total, order time, deposit and tail prices,
 * and operation buttons. Each button's operation id is stored as its tag, and the click listeners
 * read that tag. Listeners are created on every bind with the group position and look the order up
 * again in the fragment's list at click time.
 */
package com.nd.tq.home.list;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.u.chat.image.ImageDisplay;
import com.nd.tq.home.R;
import com.nd.tq.home.bean.Goods;
import com.nd.tq.home.bean.Operation;
import com.nd.tq.home.bean.OrderBean;
import com.nd.tq.home.bean.Store;

import java.util.List;

class OrderListAdapter extends BaseExpandableListAdapter {

    final OrderFragment fragment;

    OrderListAdapter(OrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object getChild(int position, int childPosition) {
        // Expects a non-null goods list; getChildrenCount reports zero children when the list is
        // null.
        return fragment.orders.get(position).getGoodsList().get(childPosition);
    }

    @Override
    public long getChildId(int position, int childPosition) {
        // The child id is just the index within the group. Because hasStableIds returns false,
        // these ids are not used to track items across data changes.
        return childPosition;
    }

    @Override
    public View getChildView(int position, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(fragment.activity).inflate(R.layout.item_order_list_child, null);
        }

        // A click anywhere on a goods row opens the detail screen for the whole order, not for
        // that goods item.
        view.setOnClickListener(new OpenOrderDetailListener(this, position));

        Goods item = fragment.orders.get(position).getGoodsList().get(childPosition);

        ((TextView) view.findViewById(R.id.name)).setText(item.getName());
        ((TextView) view.findViewById(R.id.price)).setText("¥" + item.getPrice());
        ((TextView) view.findViewById(R.id.num)).setText("" + item.num);
        ((TextView) view.findViewById(R.id.spec)).setText(item.getSpecName());

        ImageView img = (ImageView) view.findViewById(R.id.img);
        ImageDisplay.displayImage2(img, item.getThumbImageURL_128());

        view.findViewById(R.id.status).setVisibility(View.VISIBLE);
        // Starts from the order's status. With order status "A" and item status "B", the row shows
        // "B"; with an empty or null item status it shows "A".
        String status = fragment.orders.get(position).getStatus();

        // the goods' own status wins over the order's status
        if (!TextUtils.isEmpty(item.getStatus())) {
            status = item.getStatus();
        }

        ((TextView) view.findViewById(R.id.status)).setText(status);

        // Both branches set the icon, so a reused row never keeps the previous order's deposit
        // icon.
        if (!fragment.orders.get(position).isDeposit()) {
            view.findViewById(R.id.deposit_icon).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.deposit_icon).setVisibility(View.VISIBLE);
        }

        // order totals and operations are only shown below the last goods item
        if (childPosition == fragment.orders.get(position).getGoodsList().size() - 1) {
            // With 3 goods in an order, only child 2 shows this block; a single-item order shows
            // it on child 0.
            view.findViewById(R.id.bottom).setVisibility(View.VISIBLE);
            view.findViewById(R.id.operation_btn).setVisibility(View.VISIBLE);

            ((TextView) view.findViewById(R.id.total)).setText("¥" + fragment.orders.get(position).getPrice());
            ((TextView) view.findViewById(R.id.key2)).setText(fragment.orders.get(position).getOrderTime());

            // R.id.deposit is shown for non-deposit orders, and key3 and key4 for deposit orders.
            // Both branches set all three, so a reused row never keeps another order's mix.
            if (!fragment.orders.get(position).isDeposit()) {
                view.findViewById(R.id.deposit).setVisibility(View.VISIBLE);
                view.findViewById(R.id.key3).setVisibility(View.GONE);
                view.findViewById(R.id.key4).setVisibility(View.GONE);
            } else {
                view.findViewById(R.id.deposit).setVisibility(View.GONE);
                view.findViewById(R.id.key3).setVisibility(View.VISIBLE);
                view.findViewById(R.id.key4).setVisibility(View.VISIBLE);
            }

            // May be null or empty, in which case the operation area is hidden below.
            List<Operation> operations = fragment.orders.get(position).getOperations();

            ((TextView) view.findViewById(R.id.deposit_price)).setText("¥" + fragment.orders.get(position).getDepositPrice());
            ((TextView) view.findViewById(R.id.tail_price)).setText("¥" + fragment.orders.get(position).getTailPrice());

            if (operations != null && !operations.isEmpty()) {
                view.findViewById(R.id.operation_layout).setVisibility(View.VISIBLE);
                view.findViewById(R.id.operation_icon).setVisibility(View.VISIBLE);

                ((TextView) view.findViewById(R.id.operation_btn_left)).setVisibility(View.GONE);
                ((TextView) view.findViewById(R.id.operation_btn_right)).setVisibility(View.GONE);
                // Both buttons start hidden, and each recognised id shows one of them. Ids op50,
                // op20, op90, op30 and op100 go to the right button; op40, op60, op80, op70 and
                // op10 go to the left. If several ids map to the same button, the last one in the
                // list wins, because each overwrites the text and tag. For example, [op10, op50]
                // shows op10 on the left and op50 on the right. Unknown ids leave both buttons
                // hidden.
                for (Operation o : operations) {
                    if ("op50".equals(o.getOperationId())) {
                        ((TextView) view.findViewById(R.id.operation_btn_right)).setVisibility(View.VISIBLE);
                        ((TextView) view.findViewById(R.id.operation_btn_right)).setText(o.getOperationName());
                        ((TextView) view.findViewById(R.id.operation_btn_right)).setTag(o.getOperationId());
                    } else if ("op20".equals(o.getOperationId())) {
                        ((TextView) view.findViewById(R.id.operation_btn_right)).setVisibility(View.VISIBLE);
                        ((TextView) view.findViewById(R.id.operation_btn_right)).setText(o.getOperationName());
                        ((TextView) view.findViewById(R.id.operation_btn_right)).setTag(o.getOperationId());
                    } else if ("op90".equals(o.getOperationId())) {
                        ((TextView) view.findViewById(R.id.operation_btn_right)).setVisibility(View.VISIBLE);
                        ((TextView) view.findViewById(R.id.operation_btn_right)).setText(o.getOperationName());
                        ((TextView) view.findViewById(R.id.operation_btn_right)).setTag(o.getOperationId());
                    } else if ("op30".equals(o.getOperationId())) {
                        ((TextView) view.findViewById(R.id.operation_btn_right)).setVisibility(View.VISIBLE);
                        ((TextView) view.findViewById(R.id.operation_btn_right)).setText(o.getOperationName());
                        ((TextView) view.findViewById(R.id.operation_btn_right)).setTag(o.getOperationId());
                    } else if ("op100".equals(o.getOperationId())) {
                        ((TextView) view.findViewById(R.id.operation_btn_right)).setVisibility(View.VISIBLE);
                        ((TextView) view.findViewById(R.id.operation_btn_right)).setText(o.getOperationName());
                        ((TextView) view.findViewById(R.id.operation_btn_right)).setTag(o.getOperationId());
                    } else if ("op40".equals(o.getOperationId())) {
                        ((TextView) view.findViewById(R.id.operation_btn_left)).setVisibility(View.VISIBLE);
                        ((TextView) view.findViewById(R.id.operation_btn_left)).setText(o.getOperationName());
                        ((TextView) view.findViewById(R.id.operation_btn_left)).setTag(o.getOperationId());
                    } else if ("op60".equals(o.getOperationId())) {
                        ((TextView) view.findViewById(R.id.operation_btn_left)).setVisibility(View.VISIBLE);
                        ((TextView) view.findViewById(R.id.operation_btn_left)).setText(o.getOperationName());
                        ((TextView) view.findViewById(R.id.operation_btn_left)).setTag(o.getOperationId());
                    } else if ("op80".equals(o.getOperationId())) {
                        ((TextView) view.findViewById(R.id.operation_btn_left)).setVisibility(View.VISIBLE);
                        ((TextView) view.findViewById(R.id.operation_btn_left)).setText(o.getOperationName());
                        ((TextView) view.findViewById(R.id.operation_btn_left)).setTag(o.getOperationId());
                    } else if ("op70".equals(o.getOperationId())) {
                        ((TextView) view.findViewById(R.id.operation_btn_left)).setVisibility(View.VISIBLE);
                        ((TextView) view.findViewById(R.id.operation_btn_left)).setText(o.getOperationName());
                        ((TextView) view.findViewById(R.id.operation_btn_left)).setTag(o.getOperationId());
                    } else if ("op10".equals(o.getOperationId())) {
                        ((TextView) view.findViewById(R.id.operation_btn_left)).setVisibility(View.VISIBLE);
                        ((TextView) view.findViewById(R.id.operation_btn_left)).setText(o.getOperationName());
                        ((TextView) view.findViewById(R.id.operation_btn_left)).setTag(o.getOperationId());
                    }
                }
            } else {
                // Only operation_layout and operation_icon are hidden here; operation_btn stays
                // visible from above.
                view.findViewById(R.id.operation_layout).setVisibility(View.GONE);
                view.findViewById(R.id.operation_icon).setVisibility(View.GONE);
            }

            // Left clicks go to OrderOperationClickListener and right clicks to
            // OrderActionClickListener. Both read the tag at click time, so they act on whichever
            // id the last bind stored on that button.
            view.findViewById(R.id.operation_btn_left).setOnClickListener(new OrderOperationClickListener(this, position));
            view.findViewById(R.id.operation_btn_right).setOnClickListener(new OrderActionClickListener(this, position));
        } else {
            // Rows other than the last hide the whole bottom block and operation views, so a
            // reused last-row view does not carry totals into a middle row.
            view.findViewById(R.id.bottom).setVisibility(View.GONE);
            view.findViewById(R.id.operation_btn).setVisibility(View.GONE);
            view.findViewById(R.id.operation_layout).setVisibility(View.GONE);
            view.findViewById(R.id.operation_icon).setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public int getChildrenCount(int position) {
        // A null goods list counts as zero children, so the group shows with nothing under it.
        return fragment.orders.get(position).getGoodsList() != null ? fragment.orders.get(position).getGoodsList().size() : 0;
    }

    @Override
    public Object getGroup(int position) {
        return fragment.orders.get(position);
    }

    @Override
    public int getGroupCount() {
        // A null orders list counts as zero groups, so the adapter can be attached before the
        // first load.
        return fragment.orders != null ? fragment.orders.size() : 0;
    }

    @Override
    public long getGroupId(int position) {
        return position;
    }

    @Override
    public View getGroupView(final int position, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(fragment.activity).inflate(R.layout.item_wares_list_groupview, null);
        }

        // The store is used without a null check, so every order needs a store.
        Store store = fragment.orders.get(position).getStore();

        // A tap on the group row opens the order detail screen with this store, while the route
        // plan button has its own listener and handles its own taps.
        view.setOnClickListener(new StoreDetailClickListener(this, store));

        view.findViewById(R.id.store_route_plan).setOnClickListener(new RoutePlanClickListener(this, store));

        view.findViewById(R.id.store_view_location).setVisibility(View.GONE);

        ((TextView) view.findViewById(R.id.store_name)).setText(store.name);
        ((TextView) view.findViewById(R.id.store_address)).setText(store.hypermarket);
        ((TextView) view.findViewById(R.id.store_distance)).setText(store.distance);
        return view;
    }

    @Override
    public boolean hasStableIds() {
        // Returning false tells the expandable list that ids cannot be used to keep track of items
        // when the data changes.
        return false;
    }

    @Override
    public boolean isChildSelectable(int arg0, int arg1) {
        return true;
    }
}
