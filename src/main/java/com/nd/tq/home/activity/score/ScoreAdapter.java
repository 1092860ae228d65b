/*
 * Turns MyScoreActivity's scores list into task rows, reading the list from the activity on every
 * call. Rows at positions 0 and 3 carry group headers, and each row's look depends on whether the
 * bean's status is 1. Tapping a row's sub-container hands its bean to ScoreItemClickListener.
 */
package com.nd.tq.home.activity.score;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.tq.home.R;
import com.nd.tq.home.bean.ScoreBean;

class ScoreAdapter extends BaseAdapter{
	
	final MyScoreActivity activity;
	
	ScoreAdapter(MyScoreActivity activity){
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// A null list, as before the rules have loaded, gives zero rows.
		return activity.scores == null? 0 : activity.scores.size();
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
			convertView = LayoutInflater.from(activity.activity).inflate(2130903299, null);
		
		// section headers sit above the first item and the fourth item
		if(position == 0){
			convertView.findViewById(R.id.group_bar).setVisibility(View.VISIBLE);
			((TextView)convertView.findViewById(R.id.group_title)).setText("新手任务");
		}else if(position == 3){
			convertView.findViewById(R.id.group_bar).setVisibility(View.VISIBLE);
			((TextView)convertView.findViewById(R.id.group_title)).setText("每日任务");
		}else{
			// The header bar must be hidden on every other position. A recycled view may still
			// show the header from position 0 or 3.
			convertView.findViewById(R.id.group_bar).setVisibility(View.GONE);
		}
		
		ScoreBean bean = (ScoreBean) activity.scores.get(position);
		// Status 1 marks a finished task: the go button is hidden and the award marker shown. Any
		// other status shows the go button and hides the marker, and the sign image and point
		// background change to match.
		if(bean.status == 1){
			((ImageView)convertView.findViewById(R.id.sign)).setImageResource(2130838461);
			convertView.findViewById(R.id.bt_goon).setVisibility(View.GONE);
			convertView.findViewById(R.id.award_get).setVisibility(View.VISIBLE);
			((TextView)convertView.findViewById(R.id.point)).setBackgroundResource(2130837660);
		}else{
			((ImageView)convertView.findViewById(R.id.sign)).setImageResource(2130838460);
			convertView.findViewById(R.id.bt_goon).setVisibility(View.VISIBLE);
			convertView.findViewById(R.id.award_get).setVisibility(View.GONE);
			((TextView)convertView.findViewById(R.id.point)).setBackgroundResource(2130837623);
		}
		
		((TextView)convertView.findViewById(R.id.title)).setText(bean.name);
		((TextView)convertView.findViewById(R.id.content)).setText(bean.desc);
		((TextView)convertView.findViewById(R.id.point)).setText("+" + bean.points);
		
		// A new listener is attached on every bind, so a recycled row always opens the task of the
		// bean it currently shows.
		convertView.findViewById(R.id.sub_container).setOnClickListener(new ScoreItemClickListener(this, bean));
		
		return convertView;
	}

	
}
