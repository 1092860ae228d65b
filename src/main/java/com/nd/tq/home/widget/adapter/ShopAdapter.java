/*
 * Binds ShopDetail entries to rows showing time, status icon, first image, description and a price
 * range. Each bind also starts a ClerkLoadTask that fills the clerk avatar and nickname
 * asynchronously. The list is set with setShops, and getCount treats a null list as empty. Rows
 * keep their ShopViewHolder as the view tag.
 */
package com.nd.tq.home.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.u.chat.image.ImageDisplay;
import com.nd.tq.home.R;
import com.nd.tq.home.bean.ShopDetail;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ShopAdapter extends BaseAdapter {

	/**
	 * Package-private so ClerkLoadTask can use it for its toast.
	 */
	Context context;
	List shops;
	
	public ShopAdapter(Context context) {
		this.context = context;
	}
	
	private void loadClerk(ImageView avatar, TextView nicknameText, String userId) {
		// Called from getView on the UI thread, so every bind, recycled rows included, starts a
		// new task.
		new ClerkLoadTask(this, avatar, nicknameText).execute(new String[]{userId});
	}
	
	public void setShops(List shops) {
		this.shops = shops;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return this.shops == null ? 0 : this.shops.size();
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
		ShopViewHolder holder;
		if (convertView == null) {
			holder = new ShopViewHolder(this);
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.shop_item, null, false);
			holder.avatar = (ImageView) convertView
					.findViewById(R.id.shop_item_avatar);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.shop_item_name_text);
			holder.timeText = (TextView) convertView
					.findViewById(R.id.record_item_time_text);
			holder.statusIcon = (ImageView) convertView
					.findViewById(R.id.shop_item_status_icon);
			holder.image = (ImageView) convertView
					.findViewById(R.id.record_item_image);
			holder.discribText = (TextView) convertView
					.findViewById(R.id.record_item_discribe_text);
			holder.priceText = (TextView) convertView
					.findViewById(R.id.record_item_price_text);
			convertView.setTag(holder);
		} else
			holder = (ShopViewHolder) convertView.getTag();
		// Assumes a non-null list, which holds whenever getCount returned more than zero.
		ShopDetail shop = (ShopDetail)this.shops.get(position);
		//取得店员信息
		this.loadClerk(holder.avatar, holder.nameText, shop.getCuid());
		String rtime = shop.getRtime();
		holder.timeText.setText(rtime);
		// Status 1 shows the icon; INVISIBLE keeps its space so the row layout does not shift.
		if (((ShopDetail)shop).getStatus() == 1)
			holder.statusIcon.setVisibility(View.VISIBLE);
		else 
			holder.statusIcon.setVisibility(View.INVISIBLE);
		// A shop without image or description shows the default image and no description; a load
		// still running for the row's previous shop is cancelled.
		if (shop.getImage() != null && shop.getImage().length > 0)
			ImageDisplay.displayImageWithDefault(holder.image, shop.getImage()[0], R.drawable.first_page_model_lieshi);
		else {
			ImageLoader.getInstance().cancelDisplayTask(holder.image);
			holder.image.setImageResource(R.drawable.first_page_model_lieshi);
		}
		// A missing or empty description is cleared explicitly so a recycled row does not keep the
		// previous shop's text.
		if (shop.getDiscrib() != null && !shop.getDiscrib().isEmpty())
			holder.discribText.setText(shop.getDiscrib());
		else
			holder.discribText.setText("");
		// Values are concatenated as is, e.g. pmin 100 and pmax 300 give "¥ 100-300".
		holder.priceText.setText("¥ " + shop.getPmin() + "-" + shop.getPmax());
		return convertView;
	}

}
