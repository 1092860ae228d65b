/*
 * List adapter that shows Goods entries in item_goods rows: name, brand label, price, favourite
 * icon and a 128-pixel thumbnail. Rows are recycled through GoodsViewHolder kept in each view's
 * tag. Favourite taps go through FavoriteClickListener to the owning InspirationFragment.
 * Thumbnails are loaded through the universal image loader, which calls back into
 * GoodsImageListener.
 */
package com.nd.tq.home.activity.inspiration;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.tq.home.R;
import com.nd.tq.home.bean.Goods;
import com.nd.tq.home.util.ImageDisplayOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Collection;

class GoodsAdapter extends BaseAdapter {
    /**
     * Raw list of Goods objects; it only grows through addGoods and is cast back to Goods in
     * getView.
     */
    private ArrayList goodsList;
    final InspirationFragment owner;
    private android.support.v4.util.LruCache bitmapCache;

    private Context context;


    public GoodsAdapter(InspirationFragment fragment, Context context) {
        owner = fragment;
        this.context = context;
        goodsList = new ArrayList();

        // The heap limit is taken in kilobytes to match BitmapLruCache's kilobyte sizing. For
        // example, a 64 MB heap gives 65536, so the cache limit equals the whole heap.
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        bitmapCache = new BitmapLruCache(this, maxMemory);
    }

    private void loadThumb(GoodsViewHolder holder, String thumb, int color) {
        // An empty or null URL starts no load; any pending load is cancelled and the view cleared.
        if (!TextUtils.isEmpty(thumb)) {
            DisplayImageOptions options = ImageDisplayOptions.createOptions();
            // The listener writes the finished bitmap into holder.thumbView itself, in addition to
            // the loader's own display into that view.
            ImageLoader.getInstance().displayImage(thumb, holder.thumbView,
                                                   options, new GoodsImageListener(this, holder));
        } else {
            // Cancelling matters for recycled rows: otherwise a pending load for the row's
            // previous goods could still land in this view.
            ImageLoader.getInstance().cancelDisplayTask(holder.thumbView);
            holder.thumbView.setImageDrawable(null);
        }
    }


    /**
     * Appends without checking for duplicates and refreshes the list right away.
     */
    public void addGoods(Collection collection) {
        goodsList.addAll(collection);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return goodsList.size();
    }

    @Override
    public Object getItem(int position) {
        return goodsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        GoodsViewHolder viewHolder;
        // A view is inflated and its child views looked up only once; recycled views reuse the
        // holder stored in their tag.
        if (convertView == null) {
            v = LayoutInflater.from(context).inflate(R.layout.item_goods, null);
            viewHolder = new GoodsViewHolder(this);
            viewHolder.nameView = (TextView)v.findViewById(R.id.view_goods_name);
            viewHolder.brandView = (TextView)v.findViewById(R.id.view_goods_brand_name);
            viewHolder.priceView = (TextView)v.findViewById(R.id.view_goods_price);
            viewHolder.thumbView = (ImageView)v.findViewById(R.id.view_goods_cover);
            viewHolder.favView = (ImageView)v.findViewById(R.id.view_love);
            v.setTag(viewHolder);
        } else {
            viewHolder = (GoodsViewHolder) v.getTag();
        }
        Goods goods = (Goods)goodsList.get(position);
        viewHolder.nameView.setText(goods.getName());
        // Both branches set the compound drawables, so a recycled row never keeps a goods tag icon
        // left over from an earlier item.
        if (goods.isGoods()) {
            Drawable goods_tag_icon = owner.getResources().getDrawable(R.drawable.inspiration_goodsname_goodssign);
            goods_tag_icon.setBounds(0, 0, goods_tag_icon.getMinimumWidth(), goods_tag_icon.getMinimumHeight());
            viewHolder.nameView.setCompoundDrawablePadding(10);
            viewHolder.nameView.setCompoundDrawables(null, null, goods_tag_icon, null);
        } else {
            viewHolder.nameView.setCompoundDrawables(null, null, null, null);
        }
        // The localized brand label is prefixed directly to the brand name, with no separator
        // added.
        String brand = owner.context.getResources().getString(R.string.inspiration_all_brand);
        viewHolder.brandView.setText(brand + goods.getBrandName());
        viewHolder.priceView.setText("¥:" + goods.getPrice());
        viewHolder.favView.setImageResource(goods.isFav == 1 ? R.drawable.im_favor : R.drawable.im_unfavor);
        // A new listener is made on each bind, so the goods and position it captures always match
        // the row's current item.
        viewHolder.favView.setOnClickListener(new FavoriteClickListener(this, goods, position, this));
        loadThumb(viewHolder, goods.getThumbImageURL_128(), position);
        return v;
    }
}
