/*
 * Feeds the scheme's goods from the activity's items list into rows built with GoodsViewHolder.
 * Each row shows the name, the price or the no-quote text and a thumbnail, and its buy button gets
 * a GoodsBuyClickListener. fetchGoodsDetail starts a GoodsDetailFetchThread. Its result returns
 * through the handler field, which refreshes the list and launches a search.
 */
package com.nd.tq.home.activity.search;

import android.graphics.drawable.Drawable;
import android.os.Handler;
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

public class SchemeGoodsListAdapter  extends BaseAdapter {
	final SchemeGoodsListActivity1 activity;

	/**
	 * The handler is created when the adapter is constructed, so it binds to that thread's Looper;
	 * fetch threads send to it to get back onto that thread.
	 */
	Handler handler = new GoodsMessageHandler(this);
	
	public SchemeGoodsListAdapter(SchemeGoodsListActivity1 activity) {
		super();
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// A null items list is shown as an empty list instead of throwing.
		if (activity.items != null) {
			return activity.items.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		// getItem and getItemId return fixed values; getView reads activity.items by position
		// instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final GoodsViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(activity.activity).inflate(R.layout.activity_goods_list_item, null);
			holder = new GoodsViewHolder(this, convertView);
		} else {
			holder = (GoodsViewHolder) convertView.getTag();
		}
		// Setting the tag on both branches keeps a recycled row's holder attached.
		convertView.setTag(holder);
		
		final Goods item = (Goods) activity.items.get(position);
		holder.nameText.setText(item.getName());
		// A price of "0" and the no-quote text both show the no-quote text. Any other price gets
		// the yuan sign in front, so 299 becomes ¥299.
		if("0".equals(item.getPrice())||"暂无报价".equals(item.getPrice())){
			holder.priceText.setText("暂无报价");
		}else{
			holder.priceText.setText("¥" + item.getPrice());
		}
		ImageDisplay.displayImage2(holder.image, ImageNames.toThumb128Name(item.getImage()));

		if (HomeApplication.initApp().ready) {
			holder.buyButton.setBackgroundResource(R.drawable.button_common);
			holder.buyButton.setText(activity.activity.getString(R.string.common_buy));
		} else {
			holder.buyButton.setText("加入购物车");
			// 设置名字布局
			String prefix = "  ";
			// This reads back the text set above, so the span always wraps the current row's goods
			// name.
			String goodsName = holder.nameText.getText().toString();
			String name = prefix + goodsName;
			SpannableString spanStr = new SpannableString(name);
			Drawable d = activity.getResources().getDrawable(R.drawable.icon_tag_taobao);
			d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
			spanStr.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.nameText.setText(spanStr);
		}
		// A new listener on each bind ties the button to this row's goods, so a recycled row acts
		// on its current item.
		holder.buyButton.setOnClickListener(new GoodsBuyClickListener(this, item));

		return convertView;
	}

	final void fetchGoodsDetail(Goods item) {
		new GoodsDetailFetchThread(this, item).start();
	}
}
