/*
 * Backs the similar-goods list of SchemeSimilarGoodsListActivity and reads rows straight from the
 * activity's goodsList. Each row shows a name, a price and a thumbnail, plus an action button. The
 * button's text depends on the app's ready flag and on whether the item is buyable.
 * GoodsClickListener decides what a tap on it does.
 */
package com.nd.tq.home.activity.search;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nd.android.u.chat.image.ImageDisplay;
import com.nd.tq.home.R;
import com.nd.tq.home.application.HomeApplication;
import com.nd.tq.home.bean.Goods;
import com.nd.tq.home.util.ImageNames;

public class SimilarGoodsAdapter extends BaseAdapter {

    final SchemeSimilarGoodsListActivity activity;

    public SimilarGoodsAdapter(SchemeSimilarGoodsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null list, as before the first load, shows zero rows.
        return activity.goodsList == null ? 0 : activity.goodsList.size();
    }

    @Override
    public Object getItem(int position) {
        // Always returns null, and getItemId always returns 0; rows are read by position from
        // goodsList instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are inflated once and then recycled, and the holder stored as the tag spares
        // repeated findViewById calls.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity.activity).inflate(R.layout.item_gridview_fit, null);
            GoodsViewHolder2 holder = new GoodsViewHolder2(this, convertView);
            convertView.setTag(holder);
        }
        GoodsViewHolder2 holder = (GoodsViewHolder2) convertView.getTag();
        convertView.setTag(holder);

        // position must be within goodsList, which getCount reports.
        final Goods goods = (Goods) activity.goodsList.get(position);

        holder.name.setText(goods.getName());
        holder.price.setText("¥" + goods.getPrice());
        // Loads the name given by ImageNames.toThumb128Name rather than the raw image name.
        ImageDisplay.displayImage2(holder.image, ImageNames.toThumb128Name(goods.getImage()));

        // In ready mode every row gets the green button and the ready label, whatever the item
        // type.
        if (HomeApplication.initApp().ready) {
            // 准备文本
            holder.action.setBackgroundResource(R.drawable.btn_green);
            holder.action.setText(activity.activity.getString(R.string.goods_list_btn_ready));
        }
        else {
            if (goods.isGoods()) {
                // 加入购物车
                holder.action.setText("加入购物车");
                // Two leading spaces make room for the icon: the span covers character 0 and draws
                // the buy icon there, so "Sofa" shows as icon, space, "Sofa".
                SpannableString spannable = new SpannableString("  " + holder.name.getText().toString());
                Drawable drawable = activity.getResources().getDrawable(R.drawable.goods_icon_buy);
                // ImageSpan needs bounds, and the intrinsic size draws the icon unscaled.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
                spannable.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.name.setText(spannable);
            }
            else {
                holder.action.setText("类似商品推荐");
            }
        }
        // A new listener is attached on every bind, so a recycled row acts on its current goods.
        holder.action.setOnClickListener(new GoodsClickListener(this, goods));
        return convertView;
    }
}
