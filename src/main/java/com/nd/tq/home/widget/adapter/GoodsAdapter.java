package com.nd.tq.home.widget.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nd.tq.home.R;
import com.nd.tq.home.application.HomeApplication;
import com.nd.tq.home.bean.Goods;
import com.nd.tq.home.util.ImageNames;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Goods list whose buy button fetches details on a background thread. The result comes back
 * through GoodsHandler.
 */
public class GoodsAdapter extends BaseAdapter {

    Context context;
    private List goods;
    private GoodsCallback callback;
    Handler handler;

    /**
     * True while a fetch is running. Buy clicks are ignored until GoodsHandler clears it.
     */
    boolean pending = false;
    
    private DisplayImageOptions options;

    private boolean enabled = false;

    public GoodsAdapter(Context context, List goody, GoodsCallback callback) {
        this.callback = callback;
        this.context = context;
        this.goods = goody;
        // The handler is created here, so the adapter must be built on a thread with a Looper,
        // normally the UI thread.
        this.handler = new GoodsHandler(this);
        options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.default_head) // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.drawable.defaultpic) // 设置图片Uri为空或是错误的时候显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
                .build(); // 构建完成
    }

    void fetchGoods(Goods g) {
        Thread t = new FetchGoodsThread(this, g);
        t.start();
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public void setGoods(List g) {
        this.goods = g;
        notifyDataSetChanged();
    }

    public int getCount() {
        return this.goods != null ? this.goods.size() : 0;
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        GoodsHolder holder;

        if (convertView == null) {
            view = LayoutInflater.from(this.context).inflate(R.layout.item_feelling_goods, null);
            holder = new GoodsHolder(this, view);

            // Readiness is checked only when a row is first inflated. Recycled rows keep the
            // button state they were created with.
            if (HomeApplication.initApp().ready) {
                holder.actionButton.setBackgroundResource(R.drawable.bg_button_action);
            } else {
                holder.actionButton.setVisibility(View.GONE);
            }
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (GoodsHolder) view.getTag();
        }
        Goods goods = (Goods) this.goods.get(position);

        holder.nameView.setText(goods.getName());
        // Price is prefixed with a yen sign. Example: 128 shows as "¥128".
        holder.priceView.setText("\u00a5" + goods.getPrice());

        ImageLoader.getInstance().displayImage(ImageNames.toThumb128Name(goods.getImage()), holder.image, options);

        holder.actionButton.setText(context.getString(R.string.buy_now));
        // A new listener on each bind, so the button always acts on the goods now shown in the
        // row.
        holder.actionButton.setOnClickListener(new FetchGoodsClickListener(this, goods));

        return view;
    }

}
