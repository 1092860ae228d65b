/*
 * Backs the selectable scheme list. Rows come from the activity's schemes list, and checkedMap
 * holds one Boolean per row position, which CheckClickListener flips and
 * ConfirmSelectionClickListener reads. setData resizes the map to the new list before swapping the
 * list in and refreshing, so every position getView draws has a flag.
 */
package com.nd.tq.home.activity.seekingdesign;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nd.android.u.chat.image.ImageDisplay;
import com.nd.tq.home.R;
import com.nd.tq.home.bean.SchemeBean;

import java.util.HashMap;
import java.util.List;

@SuppressLint("UseSparseArrays")
class SchemeAdapter extends BaseAdapter {
	final SchemeListActivity activity;
	
	/**
	 * Integer positions 0..n-1 map to Boolean flags. Values are cast and unboxed on read, so each
	 * drawn position must have an entry.
	 */
	HashMap checkedMap = new HashMap();
	public HashMap getCheckedMap() {
		return checkedMap;
	}

	public SchemeAdapter(SchemeListActivity activity) {
		this.activity = activity;
	}

	public void setData(List schemes){
		if(schemes!=null){
			// Grows with false for new positions and keeps existing flags, so checks survive a
			// load-more from 6 to 12 items. Shrinking from 12 to 6 removes keys 11 down to 6.
			if(checkedMap.size() ==0){
				for (int i = 0; i < schemes.size(); i++) {
					checkedMap.put(i, false);
				}
			}else if(checkedMap.size() < schemes.size()){
				for (int i = checkedMap.size(); i < schemes.size(); i++) {
					checkedMap.put(i, false);
				}
			}else{
				// 键为 0..size-1，删除超出新列表的部分
				for (int i = checkedMap.size(); i > schemes.size(); i--) {
					checkedMap.remove(i - 1);
				}
			}
			 
			  
			
			// The list is assigned only after the map matches it; a null list leaves both
			// untouched.
			activity.schemes = schemes;
			notifyDataSetChanged();
		}
		
	}
	@Override
	public int getCount() {
		return activity.schemes == null ? 0 : activity.schemes.size();
	}

	
	public Object getItem(int arg0) {
		return null;
	}

	
	public long getItemId(int arg0) {
		return 0;
	}

	
	public View getView(final int position, View convertView, ViewGroup parent) {
			
		HouseTypeViewHolder holder;

		// Reuses the holder stored in the view tag. A new CheckClickListener is bound on every
		// call because a recycled row may now show another position.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.home_collect_scheme_item_new, null);
			holder = new HouseTypeViewHolder(this, convertView);
			convertView.setTag(holder);
		} else {
			holder = (HouseTypeViewHolder) convertView.getTag();
		}

		if (activity.schemes != null && activity.schemes.size() > position) {
			SchemeBean scheme = (SchemeBean) activity.schemes.get(position);
			holder.titleView.setText(scheme.getTitle());
			holder.subtitleView.setText(scheme.getNickname());
			// Checked rows show scheme_cb_h_2 and unchecked rows scheme_cb_h_1, the same pairing
			// CheckClickListener sets when toggling.
			if ((Boolean)checkedMap.get(position)) {
				holder.thumbView.setImageResource(R.drawable.scheme_cb_h_2);
			} else {
				holder.thumbView.setImageResource(R.drawable.scheme_cb_h_1);
			}
			holder.thumbView.setOnClickListener(new CheckClickListener(this, position, holder));
			if (scheme.getCover() != null) {
				String covarURL = scheme.getCover();
				ImageDisplay.displayImage2(holder.coverView, covarURL);
			} else {
				holder.coverView.setImageResource(R.drawable.designer_case_default);
			}
		}

		return convertView;
	}

}
