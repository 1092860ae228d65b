/*
 * Shows one order and starts the actions on it. onCreate binds any order handed over in the intent
 * at once, then reloads it by id through OrderDetailLoadThread; bindOrder fills the header,
 * rebuilds one row per goods item and maps the server's operations onto two buttons whose click
 * listeners hold the bound order. The pay, cancel and confirm methods each open the progress
 * dialog before starting their worker thread, and the cancel and confirm failure runnables close
 * it again.
 */
package com.nd.tq.home.activity.search;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.tq.home.R;
import com.nd.tq.home.bean.Goods;
import com.nd.tq.home.bean.Operation;
import com.nd.tq.home.bean.OrderBean;
import com.nd.tq.home.bean.Store;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * One order: its store, goods, prices and the operations the server allows on it (pay, cancel,
 * confirm). Opened with "orderId", or with "orderBean" whose id is then reloaded; an order's store
 * header opens it with only the "store", whose name it shows.
 */
public class OrderDetailActivity extends BaseActivity {

    /**
     * Set only from the intent's orderBean in onCreate; it stays null when the screen is opened by
     * id or store alone.
     */
    OrderBean order;

    /**
     * Shows the seller's name and phone; the call button dials, the other one closes.
     */
    public static void showCallDialog(Activity context, String name, String phone) {
        View view = LayoutInflater.from(context).inflate(R.layout.callphone_dialog, null);
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        ((TextView) view.findViewById(R.id.callphone_dialog_name_tv)).setText(name);
        ((TextView) view.findViewById(R.id.callphone_dialog_phone_tv)).setText(phone);
        // The phone text itself acts as the call button; its listener also gets the dialog.
        view.findViewById(R.id.callphone_dialog_phone_tv).setOnClickListener(
                new CallPhoneClickListener(dialog, phone, context));
        view.findViewById(R.id.callphone_dialog_cancel_tv).setOnClickListener(
                new DismissDialogClickListener(dialog));
        // setContentView comes after show because an AlertDialog builds its own layout when first
        // shown, which would replace a view set earlier.
        dialog.show();
        dialog.setContentView(view);
    }

    /**
     * Reloads the order after an operation changed its state on the server.
     */
    public static void refreshOrderState(OrderDetailActivity activity, String orderId) {
        // Reloads without opening the progress dialog, unlike the first load in onCreate.
        activity.loadOrder(orderId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_detail_layout);

        String orderId = getIntent().getStringExtra("orderId");
        OrderBean bean = (OrderBean) getIntent().getSerializableExtra("orderBean");
        // A passed orderBean is shown at once and its id replaces any orderId extra, so the screen
        // is then refreshed from the server.
        if (bean != null) {
            order = bean;
            bindOrder(bean);
            orderId = bean.getId();
        }
        // With neither extra nothing is loaded and no progress dialog opens; the store-only case
        // ends with just the store name below.
        if (orderId != null) {
            showProgressDialog();
            loadOrder(orderId);
        }
        // Applied after the intent bean is bound, so this name replaces the bean's store name
        // until a reload binds again.
        Store store = (Store) getIntent().getSerializableExtra("store");
        if (store != null) {
            ((TextView) findViewById(R.id.store_name)).setText(store.name);
        }
    }

    /**
     * Every load, first or refresh, runs on a new OrderDetailLoadThread; on a network failure
     * OrderDetailNetworkErrorRunnable closes the dialog.
     */
    void loadOrder(String orderId) {
        new OrderDetailLoadThread(this, orderId).start();
    }

    /**
     * Runs again after each reload, so each part is reset or overwritten. A time of "1400000000"
     * becomes 1400000000000 ms before formatting; text that is not a number is shown as it is.
     */
    void bindOrder(OrderBean order) {
        ((TextView) findViewById(R.id.orderIdView)).setText(order.getId());
        // The order time is in seconds; shown as the order list shows it (OrderListAdapter2).
        try {
            ((TextView) findViewById(R.id.orderDateView)).setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    .format(new Date(Long.valueOf(order.getOrderTime()) * 1000)));
        } catch (NumberFormatException e) {
            ((TextView) findViewById(R.id.orderDateView)).setText(order.getOrderTime());
        }
        // Without a store the name already on screen is kept.
        if (order.getStore() != null) {
            ((TextView) findViewById(R.id.store_name)).setText(order.getStore().name);
        }
        ((TextView) findViewById(R.id.total)).setText("¥" + order.getPrice());
        ((TextView) findViewById(R.id.remark)).setText(order.getRemark());

        LinearLayout goodsLayout = (LinearLayout) findViewById(R.id.orderList);
        // Cleared first so a reload does not append a second set of goods rows.
        goodsLayout.removeAllViews();
        List<Goods> goodsList = order.getGoodsList();
        if (goodsList != null) {
            for (Goods goods : goodsList) {
                // Inflated against the parent but not attached, so the row gets the parent's
                // layout params and is added explicitly below.
                View item = LayoutInflater.from(this).inflate(R.layout.order_list_item, goodsLayout, false);
                ((TextView) item.findViewById(R.id.name)).setText(goods.getName());
                ((TextView) item.findViewById(R.id.price)).setText("¥" + goods.getPrice());
                ((TextView) item.findViewById(R.id.num)).setText("" + goods.num);
                ((TextView) item.findViewById(R.id.spec)).setText(goods.getSpecName());
                // Each row gets its own listener holding the order and its goods item.
                item.setOnClickListener(new OrderGoodsClickListener(this, order, goods));
                goodsLayout.addView(item);
            }
        }

        // The same split as the order list: payments, confirm and evaluation on the right button,
        // cancel and the not-yet-open operations on the left one.
        TextView left = (TextView) findViewById(R.id.operation_btn_left);
        TextView right = (TextView) findViewById(R.id.operation_btn_right);
        // Both start hidden, so an order with no operations, or none for one side, shows no button
        // left over from an earlier bind.
        left.setVisibility(View.GONE);
        right.setVisibility(View.GONE);
        List<Operation> operations = order.getOperations();
        if (operations != null) {
            // When two operations fall on the same side, the later one's name and tag win; for
            // [op20, op10] the right button shows op20 and the left op10.
            for (Operation o : operations) {
                String id = o.getOperationId();
                TextView button = ("op50".equals(id) || "op20".equals(id) || "op90".equals(id)
                        || "op30".equals(id) || "op100".equals(id)) ? right : left;
                button.setVisibility(View.VISIBLE);
                button.setText(o.getOperationName());
                button.setTag(id);
            }
        }
        // Listeners are attached even to hidden buttons; each holds the order passed to this bind.
        left.setOnClickListener(new OrderActionClickListener(this, order));
        right.setOnClickListener(new OrderOpClickListener(this, order));
    }

    /**
     * The progress dialog opens before the thread starts, so it is already showing whenever a
     * failure runnable dismisses it.
     */
    void payOrder(OrderBean order) {
        showProgressDialog();
        new PayInfoFetchThread(this, order).start();
    }

    void cancelOrder(OrderBean order) {
        showProgressDialog();
        new CancelOrderThread(this, order).start();
    }

    void confirmOrder(OrderBean order) {
        showProgressDialog();
        new OrderConfirmThread(this, order).start();
    }
}
