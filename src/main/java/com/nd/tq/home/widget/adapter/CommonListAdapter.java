/*
 * Base list adapter that leaves the row binding to subclasses. getView passes convertView, parent,
 * layoutId and position to ViewHolder.obtain, then hands that holder, the item and the position to
 * bindView, and returns the holder's root view. getCount and getItem read items directly, so items
 * must be set before the list asks for rows, and each item id is simply its position.
 */
package com.nd.tq.home.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nd.tq.home.activity.localdesired.ViewHolder;

import java.util.List;

public abstract class CommonListAdapter extends BaseAdapter{
	protected Context context;
	protected List items;
	protected LayoutInflater inflater;
	protected int layoutId;
	
	public CommonListAdapter(Context context, List items, int layoutId){
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(context); 
		this.layoutId = layoutId;
	}
	
	/**
	 * Subclasses fill the holder's views here; obj is items.get(position), and this runs once for
	 * each getView call.
	 */
	public abstract void bindView(ViewHolder holder, Object obj,int position);  
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override  
	public View getView(int position, View convertView, ViewGroup parent) {  
		ViewHolder holder= ViewHolder.obtain(context, convertView, parent,  
	                layoutId, position);  
	    this.bindView(holder, getItem(position),position);  
	    return holder.getRootView();  
	}
}
