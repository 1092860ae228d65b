/*
 * Binds goods to grid cells showing a thumbnail, name and price, with images loaded by Universal
 * Image Loader. The display options are built once: a stub while loading, a fallback for an empty
 * uri, and caching in memory and on disc. setImageHeight only affects cells inflated after the
 * call, because the height is applied at inflation. Recycled cells keep their holder through the
 * view tag.
 */
package com.nd.tq.home.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.tq.home.R;
import com.nd.tq.home.bean.Goods;
import com.nd.tq.home.util.ImageNames;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class GoodsGridAdapter extends BaseAdapter {

	private List goods;
	private Context context;
	/**
	 * -1 keeps the height from the layout.
	 */
	private int imageHeight = -1;
	private DisplayImageOptions displayOptions;
	
	public GoodsGridAdapter(Context context) {
		this.context = context;
		displayOptions = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.hot_product_default_image)
		.showImageForEmptyUri(R.drawable.fragment_toupiao_avatar)
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.build();
	}
	
	public void setImageHeight(int imageHeight) {
		this.imageHeight = imageHeight;
	}
	
	public void setGoods(List goods) {
		this.goods = goods;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.goods != null ? this.goods.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 10;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GoodsGridViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.store_goods_list_item, null);
			holder = new GoodsGridViewHolder(this);
			holder.image = (ImageView) convertView.findViewById(R.id.product_details_img);
			holder.nameText = (TextView) convertView.findViewById(R.id.name);
			holder.priceText = (TextView) convertView.findViewById(R.id.price);
			// Only positive heights are applied, and a recycled cell keeps the height it got when
			// it was created.
			if (this.imageHeight > 0) {
				android.view.ViewGroup.LayoutParams params = holder.image.getLayoutParams();
				params.height = this.imageHeight;
			}

			convertView.setTag(holder);
		} else {
			holder = (GoodsGridViewHolder) convertView.getTag();
		}
		// Requests the name that ImageNames.toThumb256Name derives from the goods image.
		ImageLoader.getInstance().displayImage(ImageNames.toThumb256Name(((Goods)this.goods.get(position)).getImage()), holder.image, displayOptions);
		holder.nameText.setText(((Goods)this.goods.get(position)).getName());
		// The price always gets a ¥ prefix, with no placeholder case.
		holder.priceText.setText('¥' + ((Goods)this.goods.get(position)).getPrice());
		return convertView;
	}

}
