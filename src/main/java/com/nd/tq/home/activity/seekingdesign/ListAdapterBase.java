/*
 * Base list adapter that keeps a replaceable List and leaves row binding to subclasses. getView
 * asks ViewHolder.get for a holder built from convertView and the fixed layout resource. It calls
 * bindViewHolder only when the item at that position is non-null, then returns the holder's root
 * view.
 */
package com.nd.tq.home.activity.seekingdesign;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class ListAdapterBase extends BaseAdapter {

	public Context context;
	protected LayoutInflater inflater;
	protected List items;

	protected final int layoutRes;

	public ListAdapterBase(Context context, List items, int layoutRes) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.items = items;
		this.layoutRes = layoutRes;
	}

	private ViewHolder obtainViewHolder(int position, View convertView, ViewGroup parent) {
		return ViewHolder.get(this.context, convertView, parent, this.layoutRes, position);
	}

	public abstract void bindViewHolder(ViewHolder vh, Object obj);

	/**
	 * Replacing the list also calls notifyDataSetChanged so the view redraws; passing null makes
	 * getCount return 0 and getItem return null.
	 */
	public void setItems(List items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.items != null ? this.items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return this.items != null ? this.items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = obtainViewHolder(position, convertView, parent);
		
		if (getItem(position) != null) {
			bindViewHolder(vh, getItem(position));
		}
		return vh.getRootView();
	}
	
	
}
