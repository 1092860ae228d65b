/*
 * Adapter for the shops list, backed by the activity's shopItems list. Each row is a SlideView
 * wrapping an inflated shop_list_item. The activity receives both slide events and
 * button-container clicks, and every bound ShopItem keeps a reference to the SlideView showing it.
 */
package com.nd.tq.home.activity.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nd.tq.home.R;
import com.nd.tq.home.view.im.SlideView;

class ShopsAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    final ShopsActivity activity;

    ShopsAdapter(ShopsActivity activity) {
        this.activity = activity;
        inflater = activity.getLayoutInflater();
    }

    @Override
    public int getCount() {
        return activity.shopItems.size();
    }

    @Override
    public Object getItem(int i) {
        return activity.shopItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // Recycled rows are SlideViews created below, so the cast holds for any convertView this
        // adapter returned.
        SlideView slideView = (SlideView) convertView;
        ShopViewHolder holder = null;

        if (slideView == null) {
            View itemView = inflater.inflate(R.layout.shop_list_item, null);

            slideView = new SlideView(activity);
            slideView.setContentView(itemView);

            holder = new ShopViewHolder(slideView);
            slideView.setOnSlideListener(activity);
            slideView.setTag(holder);
        } else {
            holder = (ShopViewHolder) slideView.getTag();
        }
        ShopItem item = activity.shopItems.get(i);
        // Reassigned on each bind because a recycled SlideView may have shown another item before;
        // that earlier item's slideView field still points to it.
        item.slideView = slideView;
        item.slideView.reset();

        holder.icon.setImageResource(item.imageResId);
        holder.titleText.setText(item.title);
        holder.subtitleText.setText(item.subtitle);
        holder.detailText.setText(item.detail);
        holder.buttonContainer.setOnClickListener(activity);
        return slideView;
    }

}
