/*
 * Supplies one row per app entry from a plain list, inflating chat_app_item and caching its icon
 * and label views in an AppViewHolder stored as the view's tag. setItems swaps the backing list
 * without notifying the list view, so callers trigger the refresh themselves.
 */
package com.nd.android.u.chat.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.u.chat.R;
import com.nd.android.u.chat.apps.AppItem;

import java.util.ArrayList;
import java.util.List;

public class AppAdapter extends BaseAdapter
{
	private Context context;
	
	/**
	 * Public and replaceable; getCount and getItem treat a null list as empty.
	 */
	public List items = null;

	public AppAdapter(Context c)
	{
		context = c;
		items = new ArrayList();
	}

	public void setItems(List l)
	{
		items = l;
	}

	@Override
	public int getCount()
	{
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position)
	{
		return items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{

		// A fresh row is inflated only when there is nothing to recycle; a recycled view already
		// carries its holder in the tag, which the next step reads back.
		if (convertView == null)
		{
			AppViewHolder holder = new AppViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.chat_app_item, null);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.chat_app_img);
			holder.name = (TextView) convertView
					.findViewById(R.id.chat_app_name);
			convertView.setTag(holder);
		}
		final AppViewHolder holder = (AppViewHolder) convertView.getTag();
		final AppItem item = (AppItem) items.get(position);

		// An app id of 0 means there is no icon resource, and the ImageView is cleared.
		if(item.getAppId() != 0)
			holder.icon.setImageResource(item.getAppId());
		else
			holder.icon.setImageDrawable(null);
		holder.name.setText(item.getAppKey());

		return convertView;
	}

}
