/*
 * Grid of photo paths with an optional add cell. In add mode getCount adds one add cell while
 * fewer than maxCount photos exist and records the outcome in addButtonVisible; getView then reads
 * that flag to tell the add cell from photo cells. Photo cells in add mode get a close button
 * wired to PhotoDeleteListener, while outside add mode each cell only shows its photo. addPhoto
 * drops any path past maxCount, and addPhotos and addSelectedPhotos reject a whole batch that
 * would go over it.
 */
package com.nd.tq.home.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.nd.android.u.chat.image.ImageDisplay;
import com.nd.tq.home.R;

import java.util.ArrayList;
import java.util.List;

public class PhotoGridAdapter extends BaseAdapter {

	private boolean addButtonVisible = true;
	/**
	 * Defaults to five; setMaxCount changes the cap but does not redraw.
	 */
	private int maxCount = 5;
	private int columnCount;
	private boolean addMode = false;
	List photos;
	/**
	 * When true, a deletion also removes the same index from selectedPhotos, so the two lists stay
	 * aligned by position.
	 */
	boolean syncSelected = false;
	List selectedPhotos;
	private Context context;
	
	public List getSelectedPhotos() {
		return selectedPhotos;
	}
	
	public void setMaxCount(int maxCount) {
		this.maxCount = maxCount;
	}

	/**
	 * The number of columns of the grid that shows these photos; the grid takes it when its cells
	 * are built.
	 */
	public void setColumnCount(int columnCount) {
		this.columnCount = columnCount;
		notifyDataSetChanged();
	}

	/**
	 * Editable grids are the ones in add mode: their last cell adds a photo.
	 */
	public boolean isEditable() {
		return addMode;
	}
	
	public void addPhoto(String filePath) {
		if (photos == null) {
			photos = new ArrayList();
		}
		// Example with maxCount 5: a sixth path is silently dropped, yet the grid still redraws.
		if (photos.size() < maxCount) {
			photos.add(filePath);
		}
		notifyDataSetChanged();
	}
	
	public void setPhotos(List photos) {
		this.photos = photos;
		notifyDataSetChanged();
	}
	
	public void setSyncSelected(boolean value) {
		this.syncSelected = value;
	}
	
	public List getPhotos() {
		return photos;
	}
	
	public void addSelectedPhotos(List list) {
		if (selectedPhotos == null) {
			selectedPhotos = new ArrayList();
		}
		// All or nothing: with 4 already selected and maxCount 5, a list of 2 is ignored entirely
		// rather than adding one of them; no redraw follows either way.
		if (selectedPhotos.size() + list.size() <= maxCount) {
			selectedPhotos.addAll(list);
		}
	}
	
	public void addPhotos(List list) {
		if (photos == null) {
			photos = new ArrayList();
		}
		// The same all-or-nothing cap as the selected list, but this method redraws even when the
		// batch is rejected.
		if (photos.size() + list.size() <= maxCount) {
			photos.addAll(list);
		}
		notifyDataSetChanged();
	}
	
	public boolean isAddButtonVisible() {
		return addButtonVisible;
	}

	public PhotoGridAdapter(Context context, boolean addMode) {
		this.context = context;
		this.addMode = addMode;
	}
	
	@Override
	public int getCount() {
		if (photos != null) {
			if (!addMode) {
				return photos.size();
			}
			
			// in add mode an extra cell holds the add button until the limit is reached
			if (photos.size() < maxCount) {
				addButtonVisible = true;
				return photos.size() + 1;
			} else {
				addButtonVisible = false;
				return photos.size();
			}
		} else {
			// Before any list exists, add mode shows only the add cell.
			if (addMode) {
				addButtonVisible = true;
				return 1;
			} else {
				return 0;
			}
		}
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (columnCount > 0 && parent instanceof GridView) {
			((GridView) parent).setNumColumns(columnCount);
		}
		// A new cell is inflated on every call and convertView is never reused, so each cell
		// starts from the layout's defaults.
		View view = LayoutInflater.from(context).inflate(R.layout.goods_photo_item, null);
		PhotoViewHolder v = new PhotoViewHolder(this);
		v.nameView = (ImageView)view.findViewById(R.id.photo);
		v.titleView = (ImageView)view.findViewById(R.id.photo_close_button);
		
		if (!addMode) {
			if (syncSelected) {
				ImageDisplay.displayImage2(v.nameView, (String)photos.get(position));
			} else {
				ImageDisplay.displayImage2(v.nameView, (String)photos.get(position));
			}
		} else {
			// A cell shows a photo when there is no add cell or when its index differs from
			// photos.size(), which is the add cell's index.
			if (!addButtonVisible || (photos != null && (position != photos.size()))) {
				if (syncSelected) {
					ImageDisplay.displayImage2(v.nameView, (String)photos.get(position));
				} else {
					ImageDisplay.displayImage2(v.nameView, (String)photos.get(position));
				}
				v.titleView.setVisibility(View.VISIBLE);		
			} else {
				if (syncSelected) {
					view = LayoutInflater.from(context).inflate(R.layout.goods_photo_item, null);
					v = new PhotoViewHolder(this);
					v.nameView = (ImageView)view.findViewById(R.id.photo);
					v.titleView = (ImageView)view.findViewById(R.id.photo_close_button);				
					view.setTag(v);
				}
				
				// The add cell shows the add icon and hides the close button.
				v.nameView.setImageResource(R.drawable.contact_button_add_add);
				v.titleView.setVisibility(View.GONE);
			}
			
			// Every add-mode cell gets a delete listener bound to its position, including the add
			// cell, whose button is hidden.
			v.titleView.setOnClickListener(new PhotoDeleteListener(this, position));
		}
		
		return view;
	}
}
