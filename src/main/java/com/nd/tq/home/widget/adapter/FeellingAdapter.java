/*
 * Lists SchemeBean cards, each with nickname, title, time, avatar, cover and four buttons. getView
 * binds one card and wires a new listener to each button (select, contact, goods and share), each
 * holding this adapter and the card's position or bean. Those listeners read the package-private
 * context, items, handler, listener and selected fields directly. The contact and select buttons
 * only act on handler and listener once those have been set.
 */
package com.nd.tq.home.widget.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nd.android.u.chat.image.ImageDisplay;
import com.nd.tq.home.R;
import com.nd.tq.home.bean.SchemeBean;
import com.nd.tq.home.util.ImageDisplayOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class FeellingAdapter extends BaseAdapter {

    /**
     * Position of the selected card, -1 for none. setSelected redraws the list, while
     * SelectClickListener sets the value without a redraw.
     */
    public int selected = -1;
    ItemActionListener listener;

    private DisplayImageOptions options;

    Handler handler;

    Context context;
    List items;
    private int mode;

    public FeellingAdapter(Context c, int mode, List objects) {
        context = c;
        items = objects;

        this.mode = mode;
        options = ImageDisplayOptions.getDefaultOptions();
    }

    public void setSelected(int position) {
        selected = position;
        notifyDataSetChanged();
    }

    public void setHandler(Handler h) {
        handler = h;
    }

    public void setListener(ItemActionListener l) {
        listener = l;
    }

    public void setItems(List data) {
        items = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // getItem returns null for every position, so callers read items directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Log.d("Web", " -- " + position);
        // Every call inflates a fresh row and holder, and convertView is not reused.
        View v = LayoutInflater.from(context).inflate(R.layout.item_feelling, null);
        FeellingHolder holder = new FeellingHolder(this, v);
        v.setTag(holder);

        // A null list, or a position at or past the end of items, yields an unbound row.
        if (items != null && items.size() > position) {
            SchemeBean bean = (SchemeBean) items.get(position);
            holder.nicknameView.setText(bean.getNickname());
            holder.titleView.setText(bean.getTitle());
            Date d = null;
            // Any exception while formatting is swallowed, and the time text stays as inflated.
            try {
                SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                // Times are in seconds. The favourite time wins when it is positive, otherwise the
                // add time is used, and either is scaled to milliseconds, so 1 becomes 1000 ms.
                if (bean.getFavTime() > 0) {
                    d = new Date(bean.getFavTime() * 1000L);
                } else {
                    d = new Date(bean.getAddtime() * 1000L);
                }
                holder.timeView.setText(f.format(d));
            } catch (Exception e) {
            }

            ImageDisplay.displayImageWithDefault(holder.avatarView, bean.getAvatar(), R.drawable.defaut_head_icon);

            // An empty or null cover URL shows the default picture instead of loading anything.
            if (!TextUtils.isEmpty(bean.getCover())) {
                String u = bean.getCover();
                ImageLoader.getInstance().displayImage(u, holder.coverView, options);
            } else {
                holder.coverView.setImageResource(R.drawable.defaultpic);
            }

            // Only the card whose position equals selected shows the checked image.
            if (position == selected) {
                holder.selectButton.setBackgroundResource(R.drawable.mz_ogv_feelingcard_check);
            } else {
                holder.selectButton.setBackgroundResource(R.drawable.mz_ogv_feelingcard_uncheck);
            }

            holder.selectButton.setOnClickListener(new SelectClickListener(this, position));
            holder.contactButton.setOnClickListener(new ContactClickListener(this, bean));
            holder.goodsButton.setOnClickListener(new GoodsClickListener(this, position));
            holder.shareButton.setOnClickListener(new ShareClickListener(this, bean));
        }

        return v;
    }
}
