/*
 * Row helper for list adapters. obtain either inflates a new row with a holder stored as its tag,
 * or recovers the holder from a recycled row and updates its position. getView caches child
 * lookups by id, so each found view is searched for only once per row.
 */
package com.nd.tq.home.activity.localdesired;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ViewHolder
{
	private View rootView;
	private int position;
	@SuppressWarnings("rawtypes")
	private SparseArray viewCache;

	@SuppressWarnings({ "unchecked" })
	public ViewHolder(Context context, ViewGroup parent, int layoutId, int position)
	{
		this.position = position;
		this.viewCache = new SparseArray();
		// attachToRoot is false so that the adapter, not the inflater, adds the row to the parent.
		rootView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		// obtain relies on this tag to recover the holder from a convertView.
		rootView.setTag(this);

	}

	public static ViewHolder obtain(Context context, View convertView, ViewGroup parent, int layoutId, int position)
	{
		ViewHolder holder = null;
		if (convertView == null)
		{
			holder = new ViewHolder(context, parent, layoutId, position);
		}
		else
		{
			// A convertView must have been made by this class, or the tag cast fails.
			holder = (ViewHolder) convertView.getTag();
			holder.position = position;
		}
		return holder;
	}

	public View getRootView()
	{
		return rootView;
	}

	@SuppressWarnings({ "unchecked" })
	public View getView(int viewId)
	{
		View view = (View) viewCache.get(viewId);
		// An id that is not found is cached as null and searched again on the next call.
		if (view == null)
		{
			view = rootView.findViewById(viewId);
			viewCache.put(viewId, view);
		}
		return view;
	}
}
