/*
 * Shows Goods rows with an image from CommonUtils.getThumbImageURL_256, a name and a price,
 * loading images through the Universal Image Loader with memory and disc caching. setData replaces
 * the list, addData appends a page to it, and setImgH fixes the picture height of new rows.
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
import com.nd.tq.home.util.other.CommonUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MatchGoodsAdapter extends BaseAdapter {

	private Context ctx;
	private List<Goods> goodsList;
	private DisplayImageOptions options;
	/**
	 * -1 keeps the layout's own height; only positive values are applied.
	 */
	private int imgH = -1;
	public MatchGoodsAdapter(Context ctx) {
		super();
		this.ctx = ctx;
		
		// pic_loading shows while an image loads, c3d_no_picture when the URL is empty.
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.pic_loading)
				.showImageForEmptyUri(R.drawable.c3d_no_picture)
				.cacheInMemory(true).cacheOnDisc(true)
				.build();
	}
	
	public void setImgH(int h){
		imgH = h;
	}
	
	public void setData(List<Goods> goodsList){
		this.goodsList = goodsList;
		
		notifyDataSetChanged();
	}
	
	/**
	 * With no list yet, the given list is adopted as is; otherwise its items are appended into the
	 * held list, the same object a caller passed earlier to setData or addData.
	 */
	public void addData(List<Goods> goodsList){
		if(this.goodsList == null)
			this.goodsList = goodsList;
		else
			this.goodsList.addAll(goodsList);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return goodsList != null ? goodsList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		// getItem returns null and every row reports id 10.
		return 10;
	}
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler vh;
		if(convertView == null){
			convertView = LayoutInflater.from(ctx).inflate(R.layout.goods_gv_items, null);
			vh = new ViewHodler();
			vh.ivGoods = (ImageView) convertView.findViewById(R.id.imgGoods);
			vh.tvGoodsName = (TextView) convertView.findViewById(R.id.tvGoodsName);
			vh.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
			// The height is applied only when a row is first inflated, so setImgH must come before
			// rows are created; recycled rows keep the height they were built with.
			if(imgH > 0){
				vh.ivGoods.getLayoutParams().height = imgH;
			}
			
			convertView.setTag(vh);
		}else{
			vh = (ViewHodler) convertView.getTag();
		}
		ImageLoader.getInstance().displayImage(CommonUtils.getThumbImageURL_256(goodsList.get(position).getImage()), vh.ivGoods, options);
		vh.tvGoodsName.setText(goodsList.get(position).getName());
		vh.tvPrice.setText("￥" + goodsList.get(position).getPrice());
		return convertView;
	}
	
	class ViewHodler{
		ImageView ivGoods;
		TextView tvGoodsName;
		TextView tvPrice;
	}

}
