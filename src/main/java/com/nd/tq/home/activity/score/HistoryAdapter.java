/*
 * Turns ScoreHistoryActivity's histories list into rows that show each entry's type and name, its
 * time, and a signed point change. It reads the list from the activity on every call, so the count
 * and rows follow whatever HistoryUpdater last assigned or appended.
 */
package com.nd.tq.home.activity.score;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.tq.home.R;
import com.nd.tq.home.bean.ScoreBean;

class HistoryAdapter extends BaseAdapter{
	
	final ScoreHistoryActivity activity;
	
	HistoryAdapter(ScoreHistoryActivity activity){
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// A null list, as before the first load finishes, gives zero rows.
		return activity.histories == null? 0 : activity.histories.size();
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
		if(convertView == null)
			convertView = LayoutInflater.from(activity.activity).inflate(2130903391, null);
		
		ScoreBean bean = (ScoreBean) activity.histories.get(position);
		((TextView)convertView.findViewById(2131166925)).setText(bean.type + "：" + bean.name);
		((TextView)convertView.findViewById(R.id.time)).setText(bean.time);
		((TextView)convertView.findViewById(2131166927)).setText(bean.points > 0 ? ("+" + bean.points) : (""+bean.points));
		
		return convertView;
	}

}
