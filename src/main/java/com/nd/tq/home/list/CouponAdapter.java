/*
 * Binds the inspiration fragment's coupon list to list rows. It reads the fragment's shared
 * comments list on every call, so changes to that list show once the adapter is notified or
 * reattached. Rows are inflated once and then reused, and every text field is rewritten for each
 * position so a reused row keeps no old values.
 */
package com.nd.tq.home.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.tq.home.R;
import com.nd.tq.home.bean.CouponBean;

class CouponAdapter extends BaseAdapter {

    final InspirationFragment fragment;

    CouponAdapter(InspirationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the adapter can be attached before the loader thread
        // creates the list.
        return fragment.comments == null ? 0 : fragment.comments.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(fragment.activity).inflate(R.layout.item_coupon_list, null);
        }

        CouponBean item = fragment.comments.get(position);

        ((TextView) view.findViewById(R.id.coupon_name)).setText(item.getName());
        ((TextView) view.findViewById(R.id.value)).setText("" + item.getValue());
        ((TextView) view.findViewById(R.id.value)).getPaint().setFakeBoldText(true);
        ((TextView) view.findViewById(R.id.id)).setText("ID：" + item.getId());
        ((TextView) view.findViewById(R.id.term)).setText(item.getTerm());
        return view;
    }
}
