/*
 * Backs a list of goods rows; items are appended through addItems, and each row shows name, brand,
 * price, a favourite icon and a thumbnail. Rows reuse inflated views through a GoodsViewHolder2
 * stored as the view's tag. Thumbnails are fetched with Universal Image Loader, and
 * ThumbLoadingListener puts each bitmap into its holder. The fragment supplies resources and the
 * brand label text.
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

class GoodsAdapter2 extends BaseAdapter {

    final InspirationFragment host;

    private Context context;

    /**
     * Raw list; getView casts each element to Goods, so addItems must only receive Goods.
     */
    private ArrayList items;

    private android.support.v4.util.LruCache bitmapCache;

    public GoodsAdapter2(final InspirationFragment InspirationFragment, Context context) {
        host = InspirationFragment;
        this.context = context;
        items = new ArrayList();
        // maxMemory is in bytes, so dividing by 1024 gives the kilobyte capacity BitmapLruCache2
        // expects. For example, a 64 MB heap limit gives 65536.
        int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024);
        bitmapCache = new BitmapLruCache2(this, cacheSize);
    }

    public void addItems(Collection goods) {
        items.addAll(goods);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        GoodsViewHolder2 holder = null;
        // A null view means no recycled row is available. The layout is inflated, and its child
        // views are looked up once and kept in the holder.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.inspiration_goods_item, null);
            holder = new GoodsViewHolder2(this);
            holder.titleView = (TextView) view.findViewById(R.id.inspiration_goods_title);
            holder.brandView = (TextView) view.findViewById(R.id.inspiration_goods_brand);
            holder.priceView = (TextView) view.findViewById(R.id.inspiration_goods_price);
            holder.imageView = (ImageView) view.findViewById(R.id.inspiration_goods_image);
            holder.favView = (ImageView) view.findViewById(R.id.inspiration_goods_fav);
            view.setTag(holder);
        } else {
            holder = (GoodsViewHolder2) view.getTag();
        }
        final Goods goods = (Goods) items.get(position);
        holder.titleView.setText(goods.getName());

        // 如果是商品的话，显示标签
        if (goods.isGoods()) {
            // Tagged items get a drawable to the right of the title. Bounds must be set first
            // because setCompoundDrawables uses them as given.
            Drawable left = host.getResources().getDrawable(R.drawable.inspiration_goods_tag);
            left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
            holder.titleView.setCompoundDrawablePadding(10);
            holder.titleView.setCompoundDrawables(null, null, left, null);
        } else {
            // A recycled row may still carry the tag from an earlier goods item, so it is cleared
            // here.
            holder.titleView.setCompoundDrawables(null, null, null, null);
        }

        String brand = host.context.getResources().getString(R.string.setting_language_brand);

        holder.brandView.setText(brand + goods.getBrandName());

        holder.priceView.setText("¥:" + goods.getPrice());

        // Only isFav equal to 1 shows the filled icon; any other value shows the empty one.
        holder.favView.setImageResource(goods.isFav == 1 ? R.drawable.inspiration_fav_yes
                : R.drawable.inspiration_fav_no);

        // A fresh listener on each bind ties the icon to the goods now in this row, replacing the
        // one left by a recycled row.
        holder.favView.setOnClickListener(new FavClickListener(this, goods));

        // 设置图片
        loadThumb(holder, goods.getThumbImageURL_128(), position);
        return view;
    }

    /**
     * With an empty or null url the image view is cleared and any pending load for it is cancelled.
     */
    private void loadThumb(final GoodsViewHolder2 holder, String url, final int position) {

        // A recycled view may still have a load running for its earlier row. Without the cancel,
        // that image could later land on this row.
        if (TextUtils.isEmpty(url)) {
            ImageLoader.getInstance().cancelDisplayTask(holder.imageView);
            holder.imageView.setImageDrawable(null);
            return;
        }

        DisplayImageOptions displayImageOptions = ImageDisplayOptions.getOptions();
        ImageLoader.getInstance().displayImage(url, holder.imageView, displayImageOptions,
                new ThumbLoadingListener(this, holder));
    }
}
