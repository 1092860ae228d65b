/*
 * Backs a single-choice menu list of GroupBean rows. setData swaps the list and clears the choice,
 * and setChoosePosition marks one row. getView paints the chosen row blue on white and every other
 * row dark on transparent. When menuClass is 1, the chosen row also shows a check image.
 */
package com.nd.tq.home.widget.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.tq.home.R;
import com.nd.tq.home.bean.GroupBean;

import java.util.List;

public class MenuGroupAdapter extends BaseAdapter {

	private List<GroupBean> dataList;
	private Context cxt;

	/**
	 * -1 means no row is chosen, and every setData resets it to that.
	 */
	private int choosePosition = -1;
	/**
	 * Only the value 1 makes getView show or hide the check image; with any other value it stays
	 * hidden as inflated.
	 */
	private int menuClass = 0;
	public MenuGroupAdapter(Context ctx) {
		cxt = ctx;
	}

	public void setData(List<GroupBean> list) {
		dataList = list;
		choosePosition = -1;
		notifyDataSetChanged();
	}
	public void setMenuClass(int menuClass){
		this.menuClass = menuClass;
	}
	public void setChoosePosition(int position) {
		choosePosition = position;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Before a list is set, ten rows are reported, and the else branch of getView draws them
		// as blank rows.
		return dataList != null ? dataList.size() : 10;
	}

	@Override
	public GroupBean getItem(int arg0) {
		return dataList != null ? dataList.get(arg0) : null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(final int position, View contentView, ViewGroup arg2) {
		ViewHodler vh;
		if (contentView == null) {
			vh = new ViewHodler();
			contentView = LayoutInflater.from(cxt).inflate(R.layout.menu_item, null);
			vh.tvName = (TextView) contentView.findViewById(R.id.NameTxt);
			vh.rlItem = (RelativeLayout) contentView.findViewById(R.id.rlItem);
			vh.ivCheck = (ImageView) contentView.findViewById(R.id.ivCheck);
			// Hidden at inflation; on recycled rows only the menuClass branches below change it
			// again.
			vh.ivCheck.setVisibility(View.GONE);
			contentView.setTag(vh);
		} else {
			vh = (ViewHodler) contentView.getTag();
		}
		if (dataList != null && dataList.get(position) != null) {
			vh.tvName.setText(dataList.get(position).getName());
			if(position == choosePosition){
				vh.tvName.setTextColor(cxt.getResources().getColor(R.color.blueBack));
				vh.rlItem.setBackgroundColor(Color.WHITE);
				if(menuClass == 1)vh.ivCheck.setVisibility(View.VISIBLE);
			}else{
				vh.tvName.setTextColor(cxt.getResources().getColor(R.color.black3));
				vh.rlItem.setBackgroundColor(Color.TRANSPARENT);
				if(menuClass == 1)vh.ivCheck.setVisibility(View.GONE);
			}
		}else{
			// Covers both the no-list rows and null entries: empty text and no highlight.
			vh.tvName.setText("");
			vh.rlItem.setBackgroundColor(Color.TRANSPARENT);
		}
		return contentView;
	}

	class ViewHodler {
		RelativeLayout rlItem;
		ImageView ivCheck;
		TextView tvName;
	}
}
