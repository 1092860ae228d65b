/*
 * Pages the smiley list from SmileyManager into fixed pages of pageSize cells, each cell showing
 * one smiley image set by its label. The list and its count are static, so every instance shares
 * them, and reload on any instance changes what all pages show and what getPageCount returns.
 */
package com.nd.android.u.chat.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nd.android.u.chat.R;
import com.nd.android.u.chat.message.MessageStatus;
import com.nd.android.u.chat.message.SmileyManager;

import java.util.List;

public class SmileyAdapter extends BaseAdapter
{
	private final String logTag = "SmileyAdapter";

	public static List smileys = null;
	private SmileyManager smileyManager;
	public static int pageSize = 25;
	/**
	 * Updated only when reload finds a non-null list; a null list leaves the old count in place.
	 */
	private static int totalCount = 0;

	private Context context;
	private int page = 0;

	public SmileyAdapter(Context c)
	{
		context = c;
		smileyManager = SmileyManager.getInstance();
		reload();
	}

	/**
	 * 计算页数
	 */
	public static int getPageCount()
	{
		// Ceiling division, e.g. 53 smileys at 25 per page give 2 full pages plus 1 partial page,
		// so 3.
		int totalPageCount = totalCount / pageSize;
		totalPageCount += (totalCount % pageSize == 0) ? 0 : 1;

		return totalPageCount;
	}

	/**
	 * 重新加载表情
	 */
	public void reload()
	{
		smileys = smileyManager.getExistingSmileys();

		if (smileys != null)
		{
			totalCount = smileys.size();
		}
	}

	/**
	 * 设置页号
	 * 
	 * @param page
	 */
	public void setPage(int page)
	{
		this.page = page;
	}

	@Override
	public int getCount()
	{

		int realPageSize = 0;

		if (smileys == null)
		{
			realPageSize = 0;
		}
		else if ((page + 1) * pageSize > totalCount)
		{
			realPageSize = totalCount - page * pageSize;
		}
		else
		{
			realPageSize = pageSize;
		}

		return realPageSize;
	}

	@Override
	public Object getItem(int position)
	{
		// Maps a position on the current page to the whole list, e.g. page 1, position 4 is index
		// 29.
		return smileys == null ? null : smileys.get(page * pageSize + position);
	}

	/**
	 * 其实是返回该表情在复杂表情list中的索引编号
	 */
	@Override
	public long getItemId(int position)
	{
		return page * pageSize + position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			SmileyHolder holder = new SmileyHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.smiley_item, null);
			holder.image = (ImageView) convertView.findViewById(R.id.smiley_img);
			convertView.setTag(holder);
		}
		final SmileyHolder holder = (SmileyHolder) convertView.getTag();

		final MessageStatus status = (MessageStatus) smileys.get(page * pageSize + position);
		smileyManager.setSmileyImage(context, holder.image, status.getLabel());

		return convertView;
	}
}
