/*
 * Adapter for MyTicketActivity's ticket list that reads rows straight from the activity's tickets
 * field, so calling notifyDataSetChanged after that list changes redraws it. Each row styles a
 * ticket card by type: types 1, 3 and 2 each get their own background, icon, title and label. Any
 * other type leaves those views as inflated or as a recycled row last set them. The ID and end
 * date are written for every type.
 */
package com.nd.tq.home.activity.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.tq.home.R;
import com.nd.tq.home.bean.CertificateBean;

class TicketAdapter extends BaseAdapter {

	final MyTicketActivity activity;
	
	TicketAdapter(MyTicketActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can be attached before the first load
		// finishes.
		return activity.tickets == null ? 0 : activity.tickets.size();
	}

	@Override
	public Object getItem(int position) {
		// Items and ids are not exposed; getView and the item-click listener read activity.tickets
		// by position directly.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		if (contentView == null) {
			// Inflating with a null parent drops the layout params declared on the root of
			// my_ticket_item.
			contentView = LayoutInflater.from(activity.activity).inflate(R.layout.my_ticket_item, null);
		}
		// A nonzero getCount means tickets is non-null whenever a row is requested.
		CertificateBean bean = (CertificateBean) activity.tickets.get(position);
		// Recycled views keep their earlier styling, so a row with an unknown type shows whatever
		// the previous ticket in that view had.
		if (1 == bean.getType()) {
			contentView.findViewById(R.id.ticket_condition_layout).setBackgroundResource(R.drawable.alphabg_lingquan_design);
			((ImageView) contentView.findViewById(R.id.ticket_exchange_code_logo)).setImageResource(R.drawable.design_ico_lingquan);
			((TextView) contentView.findViewById(R.id.ticket_condition_title)).setText("设计劵");
			((TextView) contentView.findViewById(R.id.ticket_condition_lable)).setText("代金劵");
		} else if (3 == bean.getType()) {
			contentView.findViewById(R.id.ticket_condition_layout).setBackgroundResource(R.drawable.alphabg_lingquan_exp_design);
			((ImageView) contentView.findViewById(R.id.ticket_exchange_code_logo)).setImageResource(R.drawable.design_ico_lingquanticyan);
			((TextView) contentView.findViewById(R.id.ticket_condition_title)).setText("体验劵");
			((TextView) contentView.findViewById(R.id.ticket_condition_lable)).setText("设计专用");
		} else if (2 == bean.getType()) {
			contentView.findViewById(R.id.ticket_condition_layout).setBackgroundResource(R.drawable.alphabg_lingquan_special_design);
			((ImageView) contentView.findViewById(R.id.ticket_exchange_code_logo)).setImageResource(R.drawable.design_ico_lingquanquanti);
			((TextView) contentView.findViewById(R.id.ticket_condition_title)).setText("特权劵");
			((TextView) contentView.findViewById(R.id.ticket_condition_lable)).setText("设计专用");
		}
		((TextView) contentView.findViewById(R.id.ticket_exchange_code_info)).setText("ID " + bean.getId());
		((TextView) contentView.findViewById(R.id.ticket_exchange_code_expiration)).setText("有效日期至 " + bean.getEndTime());
		return contentView;
	}

}
