/*
 * Shows goods rows with image, price, name, time and badge. Each bind gives the row's action
 * button a GoodsClickListener2, which calls loadCount. loadCount starts a CountLoadThread that
 * reports back through the handler and position set by setCallback. Rows reuse their
 * GoodsViewHolder2 through the view tag.
 */
package com.nd.tq.home.widget.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nd.android.u.chat.image.ImageDisplay;
import com.nd.tq.home.R;
import com.nd.tq.home.bean.Goods;

import java.util.List;

public class GoodsAdapter2 extends BaseAdapter {

	List goods;
	private Context context;
	
	Handler handler;
	/**
	 * -1 means none. Only setCallback changes it; clicks do not.
	 */
	int selectedPosition = -1;// 当前选中的商品
	
	public GoodsAdapter2(Context context, List goods) {
		this.context = context;
		this.goods = goods;
	}
	
	public void setCallback(Handler handler, int position) {
		this.handler = handler;
		this.selectedPosition = position;
	}
	
	public void setGoods(List goods) {
		this.goods = goods;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return goods != null ? goods.size() : 0;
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
		GoodsViewHolder2 holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.desired_object_item, null);
			holder = new GoodsViewHolder2(this, convertView);
			convertView.setTag(holder);
		} else {
			holder = (GoodsViewHolder2) convertView.getTag();
		}
		ImageDisplay.displayImage2(holder.image, ((Goods)goods.get(position)).getImage());
		// A price of "0" or the placeholder text shows the placeholder; any other price gets a ¥
		// prefix, e.g. "120" becomes "¥120".
		if ("0".equals(((Goods)goods.get(position)).getPrice()) || "暂无报价".equals(((Goods)goods.get(position)).getPrice())) {
			holder.priceText.setText("暂无报价");
		} else {
			holder.priceText.setText('¥' + ((Goods)goods.get(position)).getPrice());
		}
		holder.nameText.setText(((Goods)goods.get(position)).getName());
		// The stored time is in seconds, so it is scaled to milliseconds; 1,000,000 becomes
		// 1,000,000,000.
		holder.timeText.setText(DateFormat.format("yyyy-MM-dd kk:mm", ((Goods)goods.get(position)).getTime() * 1000L));
		// A new listener is attached on each bind so a recycled row reports its current position.
		holder.actionButton.setOnClickListener(new GoodsClickListener2(this, position));
		if (((Goods)goods.get(position)).isGoods())
			holder.badge.setVisibility(View.VISIBLE);
		else
			holder.badge.setVisibility(View.GONE);
		return convertView;
	}
	
	void loadCount(String id) {
		// Each call starts a separate thread.
		new CountLoadThread(this, id).start();
	}
	

}
