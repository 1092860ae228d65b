/*
 * Feeds the goods-choice list from the activity's items list, one row per RefundableBean. Each
 * bind fills the image, name, prices, time, count, store and status, and attaches a fresh
 * GoodsClickListener bound to that row's bean.
 */
package com.nd.tq.home.activity.order;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.u.chat.image.ImageDisplay;
import com.nd.tq.home.R;
import com.nd.tq.home.bean.RefundableBean;

class GoodsAdapter extends BaseAdapter {
    final OrderSalesReturnChoiceGoodsActivity activity;

    GoodsAdapter(OrderSalesReturnChoiceGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null items list reads as zero rows, so the adapter can be attached before any data
        // arrives.
        return this.activity.items == null ? 0 : this.activity.items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // Recycled views skip inflation; every field below is overwritten on each bind, so
            // nothing from an earlier row carries over.
            view = LayoutInflater.from(this.activity.activity).inflate(R.layout.order_sales_return_choice_goods_item,
                    null);
        }
        RefundableBean bean = this.activity.items.get(position);
        ImageDisplay.displayImage2((ImageView) view.findViewById(R.id.icon), bean.getImgUrl());
        ((TextView) view.findViewById(R.id.name)).setText(bean.getName());
        ((TextView) view.findViewById(R.id.cash_price)).setText("\u00A5" + bean.getPrice());
        ((TextView) view.findViewById(R.id.goods_price)).setText("\u00A5" + bean.getBidPrice());
        ((TextView) view.findViewById(R.id.time)).setText(bean.getTime());
        ((TextView) view.findViewById(R.id.num)).setText(bean.getNum() + "");
        ((TextView) view.findViewById(R.id.store)).setText(bean.getStore().getName());
        ((TextView) view.findViewById(R.id.status)).setText(bean.getStatus());
        // Rows with status "已发货" get one text color and all others get a second; both branches set
        // a color because views are reused.
        if ("已发货".equals(bean.getStatus())) {
            ((TextView) view.findViewById(R.id.status)).setTextColor(0xFFFF9600);
        } else {
            ((TextView) view.findViewById(R.id.status)).setTextColor(0xFF0AA5C7);
        }
        ((TextView) view.findViewById(R.id.store_distance)).setText(bean.getStore().getDistance());
        // The listener is replaced on every bind, so a recycled row never keeps the previous bean.
        view.setOnClickListener(new GoodsClickListener(this, bean));
        return view;
    }

}
