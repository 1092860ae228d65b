/*
 * Toggles one scheme row's check mark and keeps the host activity's num as the number of picks
 * still allowed.
 */
package com.nd.tq.home.activity.seekingdesign;

import android.view.View;

import com.nd.android.u.chat.util.ToastUtil;
import com.nd.tq.home.R;

class CheckClickListener implements View.OnClickListener{
	private final int position;
	final SchemeAdapter adapter;
	private final HouseTypeViewHolder holder;
	CheckClickListener(SchemeAdapter adapter, int position, HouseTypeViewHolder holder){
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
	}
	@Override
	public void onClick(View v) {
		
		// Unchecking a row gives one pick back. A row can be checked only while num is above zero.
		// At 0, the limit toast shows and the map is left unchanged.
		boolean isChecked = (Boolean) adapter.checkedMap.get(position);
		if (isChecked) {
			holder.thumbView.setImageResource(R.drawable.scheme_cb_h_1);
			adapter.activity.num++;
		} else {
			if(adapter.activity.num>0){
				adapter.activity.num--;
				holder.thumbView.setImageResource(R.drawable.scheme_cb_h_2);
			}else{
				ToastUtil.show(adapter.activity.context, "添加的3D方案不能大于5个！");
				return;
			}
			
		}
		adapter.checkedMap.put(position, !isChecked);

	}
}
