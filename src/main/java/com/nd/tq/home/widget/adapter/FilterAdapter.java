/*
 * Shows MenuFilterItem titles as a single-choice list of text rows: tapping a row selects it and
 * tapping it again clears the choice. choosePosition holds the selected row, -1 for none. Each
 * click updates it, tells the OnItemClick listener and refreshes every row so only the chosen one
 * is highlighted.
 */
package com.nd.tq.home.widget.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.tq.home.R;
import com.nd.tq.home.bean.MenuFilterItem;

import java.util.List;

public class FilterAdapter extends BaseAdapter {

	private OnItemClick mListener;
	private Context     cxt;
	private int         choosePosition = -1;
	private TextView lastView;
	private List<MenuFilterItem> dataList;
	public FilterAdapter(Context cxt) {
		super();
		this.cxt = cxt;
	}
	
	public void setData(List<MenuFilterItem> list){
		this.dataList = list;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// With no data the adapter still shows 10 placeholder rows, titled with a fixed prefix
		// plus their position.
		return dataList != null ? dataList.size() : 10;
	}
	
	@Override
	public MenuFilterItem getItem(int position) {
		return dataList != null ?dataList.get(position) : null;
	}
	
	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final TextView textView;
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(cxt);
			convertView = inflater.inflate(R.layout.filter_item, null);
			textView = (TextView) convertView.findViewById(R.id.tv);
			textView.setLongClickable(true);
			convertView.setTag(textView);
		} else {
			textView = (TextView) convertView.getTag();
		}

		if(dataList != null && dataList.get(position) != null){
			textView.setText(dataList.get(position).getTitle());
		}else{
			textView.setText("标题" + position);
		}
		// Selected row: white text on blue_back; others: gray6 text on transparent. Both branches
		// set both colours, so a reused row loses an old highlight.
		if (position == choosePosition) {
			textView.setTextColor(Color.WHITE);
			textView.setBackgroundColor(cxt.getResources().getColor(R.color.blue_back));
		} else {
			textView.setTextColor(cxt.getResources().getColor(R.color.gray6));
			textView.setBackgroundColor(Color.TRANSPARENT);
		}
		textView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Example: tapping row 3 with nothing chosen sets choosePosition to 3 and passes
				// row 3's title, or its shown text when there is no item; tapping row 3 again
				// resets it to -1 and passes null.
				if (choosePosition == position) {
					choosePosition = -1;
				} else {
					choosePosition = position;
				}
				if(mListener != null){
					if(choosePosition != -1)
						mListener.onClick(getItem(position) != null ? getItem(position).getTitle() : textView.getText().toString());
					else
						mListener.onClick(null);
				}
				notifyDataSetChanged();
			}
		});

		return convertView;
	}
	
	public MenuFilterItem getChooseItem(){
		// Returns null when nothing is chosen and also when row 0 is chosen, while
		// getChoosePosition still reports 0.
		return dataList != null && choosePosition != -1 && choosePosition != 0 ?dataList.get(choosePosition) : null;
	}
	public void reset(){
		choosePosition = -1;
		notifyDataSetChanged();
	}

	public int getChoosePosition(){
		return choosePosition;
	}
	
	public void setOnItemClickListener(OnItemClick l){
		this.mListener = l;
	}
	
	public interface OnItemClick{
		public void onClick( String s);
	}
}
