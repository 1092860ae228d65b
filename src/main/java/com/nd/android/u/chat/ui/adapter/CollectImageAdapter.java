/*
 * Shows a grid of collected images, one cell per SelectableItem, where an enabled item is the add
 * button and any other item is a thumbnail loaded from its title through ImageDisplay. setImages
 * decides whether that add cell is appended, and getView binds cells through a CollectImageHolder
 * kept in each view's tag.
 */
package com.nd.android.u.chat.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nd.android.u.chat.R;
import com.nd.android.u.chat.image.ImageDisplay;
import com.nd.android.u.chat.model.SelectableItem;
import com.nd.android.u.chat.util.ChatUtils;

import java.util.ArrayList;
import java.util.List;

public class CollectImageAdapter extends BaseAdapter
{
	private final String logTag = "CollectImageAdapter";
	
	private Context context;
	
	/**
	 * Public and may be assigned directly, which bypasses setImages and its add cell.
	 */
	public List images = null;

	public CollectImageAdapter(Context c)
	{
		context = c;
	}
	
	public List getImages()
	{
		return images;
	}

	/**
	 * When images cannot be added, the given list is used as is and no add cell is appended.
	 * Otherwise the given list object itself becomes the data and gets the add cell appended, so
	 * it grows by one.
	 */
	public void setImages(List l)
	{
		if (ChatUtils.canAddImage() == false)
		{
			images = (l == null) ? new ArrayList() : l;
			return;
		}
		
		images = l;
		
		if (images == null)
			images = new ArrayList();
		
		SelectableItem img = new SelectableItem();
		img.setEnabled(true); //此显示为加号，添加图标
		images.add(img);
	}

	@Override
	public int getCount()
	{
		return images == null ? 0 : images.size();
	}

	@Override
	public Object getItem(int position)
	{
		return images == null ? null : images.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{

		if (convertView == null)
		{
			CollectImageHolder holder = new CollectImageHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.collectimage_item, null);
			holder.image = (ImageView) convertView.findViewById(R.id.collectimage_item_img);
			convertView.setTag(holder);
		}
		final CollectImageHolder holder = (CollectImageHolder) convertView.getTag();
		final SelectableItem si = (SelectableItem) images.get(position);

		// Clears the bitmap first so a recycled cell does not keep the previous cell's picture
		// before the new one is set.
		holder.image.setImageBitmap(null);
		
		// The add cell made by setImages is enabled, so with three photos and adding allowed,
		// positions 0 to 2 show thumbnails and position 3 shows bt_add.
		if (si.isEnabled() != true)
		{
			ImageDisplay.display(holder.image, si.getTitle()); //列表中显示缩略图
		}
		else
		{
			holder.image.setImageResource(R.drawable.bt_add);
		}

		return convertView;
	}

}
