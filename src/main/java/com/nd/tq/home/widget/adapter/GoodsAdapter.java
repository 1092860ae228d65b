/*
 * Backs two kinds of goods list. The three-argument constructor creates a GoodsHandler, which
 * gives rows of item_feelling_goods whose buy button runs FetchGoodsClickListener,
 * FetchGoodsThread and GoodsHandler in turn, with pending shared between them. The context-only
 * constructor leaves handler null, so its rows come from getStoreView. Those rows show store name,
 * address, price, distance and deposit, with a select icon driven by selectable and selectedIndex,
 * which GoodsClickListener changes directly before redrawing.
 */
package com.nd.tq.home.widget.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.tq.home.R;
import com.nd.tq.home.application.HomeApplication;
import com.nd.tq.home.bean.Goods;
import com.nd.tq.home.util.ImageNames;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Goods list whose buy button fetches details on a background thread. The result comes back
 * through GoodsHandler. Built with the context alone, it lists the goods' stores instead, with at
 * most one selected row; selectedIndex -1 means nothing is selected.
 */
public class GoodsAdapter extends BaseAdapter {

    Context context;
    private List goods;
    private GoodsCallback callback;
    /**
     * Created in the three-argument constructor on the constructing thread's looper, so
     * FetchGoodsThread results are handled on that thread.
     */
    Handler handler;

    /**
     * True while a detail fetch is in flight. FetchGoodsClickListener sets it and GoodsHandler
     * clears it.
     */
    boolean pending = false;
    
    private DisplayImageOptions options;

    private boolean enabled = false;
	private GoodsSelectListener selectListener;
	boolean selectable = false;
	int selectedIndex = -1;
	boolean storeLinkDisabled = false;
	/**
	 * Passed as the source tag in the share info that GoodsClickListener builds, and empty by
	 * default.
	 */
	String sourceTag = "";

    public GoodsAdapter(Context context, List goody, GoodsCallback callback) {
        this.callback = callback;
        this.context = context;
        this.goods = goody;
        this.handler = new GoodsHandler(this);
        options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.default_head) // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.drawable.defaultpic) // 设置图片Uri为空或是错误的时候显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
                .build(); // 构建完成
    }

	/**
	 * Returns a one-element list with the selected goods, or null when there is no list or no
	 * selection. If selectedIndex lies beyond the end of the list, the list holds a single null.
	 */
	public List getSelectedGoodsList() {
		if (goods != null && selectedIndex != -1) {
			List list = new ArrayList();
			list.add(getSelectedGoods());
			return list;
		} else {
			return null;
		}
	}

	/**
	 * Leaves goods, handler, callback and options null, so getView always uses the store layout
	 * and shows nothing until setGoods supplies data.
	 */
	public GoodsAdapter(Context context) {
		this.context = context;
	}

	public void setSelectListener(GoodsSelectListener listener) {
		this.selectListener = listener;
	}

	public void setSourceTag(String sourceTag) {
		this.sourceTag = sourceTag;
	}

	public void setSelectable(boolean selectable) {
		this.selectable = selectable;
	}

	public Goods getSelectedGoods() {
		// The range check means an index left over from an older, longer list returns null rather
		// than throwing.
		if (goods != null && selectedIndex >= 0 && goods.size() > selectedIndex) {
			return (Goods) goods.get(selectedIndex);
		} else {
			return null;
		}
	}

	public void setStoreLinkDisabled(boolean disable) {
		this.storeLinkDisabled = disable;
	}

    /**
     * Each call starts a new thread, and callers rely on pending to keep to one fetch at a time.
     */
    void fetchGoods(Goods g) {
        Thread t = new FetchGoodsThread(this, g);
        t.start();
    }

    public void refresh() {
        notifyDataSetChanged();
    }

	public void setGoods(List goods) {
		// The selection is reset first so that an old index cannot point at a different item in
		// the new list.
		selectedIndex = -1;
		this.goods = goods;
		notifyDataSetChanged();
	}

	/**
	 * setItems and setData are aliases of setGoods.
	 */
	public void setItems(List goods) {
		setGoods(goods);
	}

	public void setData(List goods) {
		setGoods(goods);
	}

	/**
	 * Clears the selection, redrawing the rows when refresh is true.
	 */
	public void unselectGoodsList(boolean refresh) {
		selectedIndex = -1;
		if (refresh) {
			notifyDataSetChanged();
		}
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
        // Only the buy list has a handler.
        if (handler == null) {
            return getStoreView(position, convertView, parent);
        }
        View view;
        GoodsHolder holder;

        if (convertView == null) {
            view = LayoutInflater.from(this.context).inflate(R.layout.item_feelling_goods, null);
            holder = new GoodsHolder(this, view);

            // The ready check happens only on inflation, so a recycled row keeps the button state
            // it was given then.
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
        // getCount is 0 for a null list, so this line is only reached with data.
        Goods goods = (Goods) this.goods.get(position);

        holder.nameView.setText(goods.getName());
        holder.priceView.setText("\u00a5" + goods.getPrice());

        // The image is requested under the 128 thumbnail name derived from the goods image.
        ImageLoader.getInstance().displayImage(ImageNames.toThumb128Name(goods.getImage()), holder.image, options);

        holder.actionButton.setText(context.getString(R.string.buy_now));
        // A fresh listener is set on every bind so that a recycled row acts on its current goods.
        holder.actionButton.setOnClickListener(new FetchGoodsClickListener(this, goods));

        return view;
    }

	private View getStoreView(int position, View convertView, ViewGroup parent) {
		GoodsViewHolder v;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.goods_item, null);
			v = new GoodsViewHolder(this);
			v.nameView = (TextView) convertView.findViewById(R.id.store_name);
			v.hypermarketView = (TextView) convertView.findViewById(R.id.hypermarket);
			v.addressView = (TextView) convertView.findViewById(R.id.address);
			v.priceView = (TextView) convertView.findViewById(R.id.price);
			v.distanceView = (TextView) convertView.findViewById(R.id.distance);
			v.selectIcon = (ImageView) convertView.findViewById(R.id.select_icon);
			v.storeLayout = (LinearLayout) convertView.findViewById(R.id.store_layout);
			v.depositLayout = (LinearLayout) convertView.findViewById(R.id.deposit_layout);
			v.depositLabel = (TextView) convertView.findViewById(R.id.deposit_label);
			v.depositView = (TextView) convertView.findViewById(R.id.deposit);
			convertView.setTag(v);
		} else {
			v = (GoodsViewHolder) convertView.getTag();
		}

		if (goods == null) {
			return null;
		}

		Goods g = (Goods) goods.get(position);
		v.nameView.setText(g.store.name);
		v.hypermarketView.setText(g.store.hypermarket);
		v.addressView.setText(g.store.address);
		v.priceView.setText("¥" + g.price);
		v.distanceView.setText(g.store.distance);
		// The deposit row appears only for goods that need one, showing ¥, the deposit and the
		// deposit description. Otherwise both deposit views are hidden.
		if (g.needDeposit()) {
			v.depositLayout.setVisibility(View.VISIBLE);
			v.depositLabel.setVisibility(View.VISIBLE);
			v.depositView.setText("¥" + g.getDeposit()
					+ context.getString(R.string.desc_deposit));
		} else {
			v.depositLayout.setVisibility(View.GONE);
			v.depositLabel.setVisibility(View.GONE);
		}
		// Selectable lists show a chosen or a default icon, so with selectedIndex 2 only row 2
		// shows as chosen. Non-selectable lists show the order icon on every row.
		if (selectable) {
			if (selectedIndex == position) {
				v.selectIcon.setImageResource(R.drawable.food_button_choice_choice);
			} else {
				v.selectIcon.setImageResource(R.drawable.food_button_choice_default);
			}
		} else {
			v.selectIcon.setImageResource(R.drawable.bag_button_bottom_order);
		}
		// Both listeners are replaced on every bind so recycled rows refer to the right position
		// and goods.
		v.selectIcon.setOnClickListener(new GoodsClickListener(this, position, g));
		v.storeLayout.setOnClickListener(new StoreClickListener(this, g));

		return convertView;
	}

}
