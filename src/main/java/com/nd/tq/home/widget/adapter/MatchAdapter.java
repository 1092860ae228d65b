/*
 * Lists Goods names as rows with a checkbox and a new marker, with row 0 as the preselected entry.
 * getChecked returns the goods recorded while binding row 0, so it stays null until that row has
 * been drawn.
 */
package com.nd.tq.home.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.tq.home.R;
import com.nd.tq.home.bean.Goods;
import com.nd.tq.home.bean.ResultData;

import java.util.List;

public class MatchAdapter extends BaseAdapter {
	private Context             mContext;
	private List<View>          vList;
	private List<Goods> matchList = null;
	private CheckBox            lastChek = null;
	/**
	 * Assigned only in getView, when row 0 is bound.
	 */
	private Goods curMb = null;
	private ResultData rd;
	public MatchAdapter(Context cxt, List<Goods> matchList) {
		super();
		mContext = cxt;
		this.matchList = matchList;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows.
		return matchList!=null ? matchList.size():0;
	}

	@Override
	public Object getItem(int position) {
		return matchList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	/**
	 * 得到选中的商品
	 */
	public Goods getChecked(){
		return curMb;
	}
	
	/**
	 * Only replaces the list; rows refresh when notifyDataSetChanged is next called on this
	 * adapter.
	 */
	public void setData(List<Goods> matchList){
		this.matchList = matchList;
	}
	@Override
	public View getView(final int position, View contverView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (contverView == null) {
			contverView = LayoutInflater.from(mContext).inflate(R.layout.floor_item, null);
			viewHolder = new ViewHolder(contverView);
			contverView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) contverView.getTag();
		}
		Goods mb = (Goods) matchList.get(position);
		viewHolder.tvName.setText(mb.name);
		// Binding row 0 checks it, shows its new marker and makes its goods the selection returned
		// by getChecked. Other rows clear the check and hide the marker.
		if(position == 0){
			viewHolder.check.setChecked(true);
			viewHolder.imgNew.setVisibility(View.VISIBLE);
			curMb = matchList.get(0);
			lastChek = viewHolder.check;
		}else{
			viewHolder.check.setChecked(false);
			viewHolder.imgNew.setVisibility(View.GONE);
		}
		return contverView;
	}

	class ViewHolder {
		TextView  tvName;
		ImageView imgPic;
		CheckBox  check;
		ImageView imgNew;

		/**
		 * Looks up the name, picture, checkbox and new-marker views of a floor_item row once, so
		 * reused rows skip findViewById.
		 */
		ViewHolder(View v) {
			tvName = (TextView) v.findViewById(R.id.tvName);
			imgPic = (ImageView) v.findViewById(R.id.imgFloor);
			check = (CheckBox) v.findViewById(R.id.check);
			imgNew = (ImageView) v.findViewById(R.id.imgNew);
		}
	}
}
