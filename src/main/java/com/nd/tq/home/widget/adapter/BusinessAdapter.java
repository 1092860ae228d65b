/*
 * Lists BusinessInfo entries, one row each, showing the name and the logo loaded through
 * SimpleImageLoader; setData swaps the list and refreshes.
 */
package com.nd.tq.home.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.u.chat.image.SimpleImageLoader;
import com.nd.android.u.uap.bean.BusinessInfo;
import com.nd.tq.home.R;

import java.util.List;

public class BusinessAdapter extends BaseAdapter {
	private int type;
	private LayoutInflater      mInflater;
	private List<BusinessInfo> businessList;

	/**
	 * The list is kept by reference, so later changes to it show after notifyDataSetChanged.
	 */
	public BusinessAdapter(Context context, List<BusinessInfo> businessList) {
		mInflater = LayoutInflater.from(context);
		this.businessList = businessList;
	}
	
	public void setData(List<BusinessInfo> businessList){
		this.businessList = businessList;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are requested.
		return businessList != null ? businessList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return businessList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHodler viewH;
		// Rows are inflated once and then reused, with the holder in the view tag saving repeated
		// findViewById lookups; name and logo are rebound on every call, so a reused row shows no
		// stale text.
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.business_item,null);
			viewH = new ViewHodler();
			viewH.business = (TextView)convertView.findViewById(R.id.msgTxt);
			viewH.icon = (ImageView) convertView.findViewById(R.id.bImg);
			viewH.icon_selecte = (ImageView) convertView.findViewById(R.id.img_selected);
			convertView.setTag(viewH);
		}else{
			viewH = (ViewHodler) convertView.getTag();
		}
		viewH.business.setText(businessList.get(position).getName());
		SimpleImageLoader.display(viewH.icon, businessList.get(position).getLogo());
		return convertView;
	}
	
	class Business{
		String businessName;
		int id;
	}
	
	public class ViewHodler {
		public TextView business;
		public ImageView icon;
		public ImageView icon_selecte;
	}
}
