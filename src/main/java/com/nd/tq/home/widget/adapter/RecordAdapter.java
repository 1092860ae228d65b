package com.nd.tq.home.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.u.chat.image.ImageDisplay;
import com.nd.android.u.chat.util.CommonUtil;
import com.nd.tq.home.R;
import com.nd.tq.home.bean.Record;

import java.util.ArrayList;

public class RecordAdapter extends BaseAdapter {

	Context context;
	ArrayList records;
	/**
	 * When 2, the detail button is hidden. The default is 0.
	 */
	private int type;
	
	public RecordAdapter(Context context) {
		this.context = context;
	}
	
	public void setType(int type) {
		this.type = type;
	}
	
	public void setRecords(ArrayList records) {
		this.records = records;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.records == null ? 0 : this.records.size();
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
		RecordViewHolder holder;
		if (convertView == null) {
			holder = new RecordViewHolder(this);
			convertView = LayoutInflater.from(context)
					.inflate(R.layout.record_item,
							null, false);
			holder.etimeText = (TextView) convertView.findViewById(R.id.record_item_time_text);
			holder.image = (ImageView) convertView.findViewById(R.id.record_item_image);
			holder.discribText = (TextView) convertView.findViewById(R.id.record_item_discribe_text);
			holder.priceText = (TextView) convertView.findViewById(R.id.record_item_price_text);
			holder.endTimeText = (TextView) convertView.findViewById(R.id.record_item_ertime_text);
			holder.responsesText = (TextView) convertView.findViewById(R.id.record_item_responses_text);
			holder.unreadIcon = (ImageView) convertView.findViewById(R.id.record_item_unread_icon);
			holder.detailButton = (TextView) convertView.findViewById(R.id.record_item_detail_button);
			
			convertView.setTag(holder);
		} else
			holder = (RecordViewHolder) convertView.getTag();
		// records must be set whenever getCount is above 0.
		final Record record = (Record) this.records.get(position);
		String etime = record.getEtime();
		holder.etimeText.setText(etime);
		// Only the first image is shown. With no images, the view is left as it was.
		if (record.getImage() != null && record.getImage().length > 0) {
			ImageDisplay.displayImageWithDefault(holder.image, record.getImage()[0], R.drawable.first_page_model_lieshi);
		}
		// Empty text is set explicitly so a recycled row does not keep the previous description.
		if (record.getDiscrib() != null && !record.getDiscrib().isEmpty()) {
			holder.discribText.setText(record.getDiscrib());
		} else {
			holder.discribText.setText("");
		}
		// Shown as a range, e.g. pmin 100 and pmax 300 give "¥100-300".
		holder.priceText.setText("¥" + record.getPmin() + "-" + record.getPmax());
		long remainingTime = CommonUtil.secondsUntil(record.getEtime());
		// Zero or negative remaining time shows a fixed zero label instead of a formatted value.
		if (remainingTime > 0)
			holder.endTimeText.setText(CommonUtil.formatRemainingTime(remainingTime));
		else
			holder.endTimeText.setText("剩余时间：0");
		// The tag is reset on every bind, so it always matches the row's current record.
		holder.endTimeText.setTag(record.getEtime());
		if (record.getResponses() > 0)
			holder.responsesText.setText(String.valueOf(record.getResponses()));
		else
			holder.responsesText.setText("0");
		// INVISIBLE keeps the icon's space, so the row layout does not shift.
		if (record.getUnRead() > 0) {
			holder.unreadIcon.setVisibility(View.VISIBLE);
		} else {
			holder.unreadIcon.setVisibility(View.INVISIBLE);
		}
		// 类型 2 不显示详情按钮
		if (type == 2) {
			holder.detailButton.setVisibility(View.GONE);
		} else
			holder.detailButton.setVisibility(View.VISIBLE);
		// The listener is attached even when the button is hidden.
		holder.detailButton.setOnClickListener(new RecordClickListener(this, position));
		return convertView;
	}
}
