/*
 * Pages smileys horizontally: each item is one page holding a GridView with columnCount columns
 * backed by its own SmileyAdapter set to that page. The page count is a static copy of
 * SmileyAdapter.getPageCount, refreshed by refreshPageCount and whenever a new page view is
 * created.
 */
package com.nd.android.u.chat.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.nd.android.u.chat.R;

public class SmileyGridAdapter extends BaseAdapter
{

	private LayoutInflater inflater;
	private static int pageCount = 1;

	private Context context;
	private Handler handler;

	/**
	 * Read by SmileyClickListener, which calls onSelect when this is set.
	 */
	SmileySelectListener listener;

	public static int columnCount = 5;

	public SmileyGridAdapter(Context c, Handler handler)
	{
		inflater = (LayoutInflater) c
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = c;
		this.handler = handler;
	}

	public static void refreshPageCount()
	{
			pageCount = SmileyAdapter.getPageCount();
	}

	@Override
	public int getCount()
	{
		return pageCount;
	}

	@Override
	public Object getItem(int position)
	{
		return position;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// Positions beyond the known page count are clamped to the last page, or to 0 when there
		// are no pages, e.g. position 4 with 3 pages binds page 2.
		if (position >= pageCount)
		{
			position = pageCount - 1 > 0 ? pageCount - 1 : 0;
		}

		final SmileyGridHolder holder;
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.smiley_grid, null);
			holder = new SmileyGridHolder(this);
			holder.gridView = (GridView) convertView.findViewById(R.id.gridview);
			holder.adapter = new SmileyAdapter(context);
			holder.clickListener = new SmileyClickListener(this, handler);
			holder.gridView.setOnItemClickListener(holder.clickListener);
			// Read after the new SmileyAdapter has reloaded the shared list, so the count reflects
			// it.
			pageCount = SmileyAdapter.getPageCount();
			convertView.setTag(holder);
		}
		else
		{
			holder = (SmileyGridHolder) convertView.getTag();
		}

		holder.gridView.setNumColumns(columnCount);
		holder.adapter.setPage(position);
		holder.gridView.setAdapter(holder.adapter);

		return convertView;
	}
}
