/*
 * Backs the blacklist list. Each row is a SlideView wrapping the deletefriend_new layout; it is
 * built once and reused through its holder tag. bindView reads one Map per position from data,
 * collapses the row's slide view and records it in items so getItem can return it. It then binds
 * the avatar, the name and a click handler that opens the delete confirmation.
 * FriendsSlideListener tracks the open row in selectedSlideView, and setData swaps the list and
 * clears items.
 */
package com.nd.tq.home.im.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nd.tq.home.R;

import com.nd.android.chat.ui.widge.SlideView;
import com.nd.android.chat.ui.widge.ViewActionListener;
import com.nd.android.u.chat.conversation.contact.ContactManager;
import com.nd.android.u.chat.image.FaceDisplay;
import com.nd.android.u.chat.util.FileSizeFormatter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FriendsAdapter2 extends BaseAdapter{
	private Context context;
	private List data;
	private LayoutInflater inflater;
	/**
	 * The row currently slid open, kept up to date by FriendsSlideListener so only one row stays
	 * expanded.
	 */
	SlideView selectedSlideView;
	private ViewActionListener slideListener = new FriendsSlideListener(this);

	final BlacklistManagerActivity activity;

	public FriendsAdapter2(BlacklistManagerActivity activity, Context context, List data) {
		this.activity = activity;
		this.context = context;
		this.data = data;
		inflater = LayoutInflater.from(context);
	}	
	
	@SuppressLint("ResourceAsColor") 
	private View bindView(View view,int position){

		FriendItem2 item = new FriendItem2(this);
		Map curdata;
		curdata = (Map) data.get(position);
		item.fid = (Long)curdata.get("fid");
		FriendViewHolder2 holder = null;
		
		SlideView slideView = null;
		// A convertView without a tag is treated as new, so a view is reused only when it carries
		// a FriendViewHolder2 tag.
		if(view == null || view.getTag() == null){
			View specialBtnLayout = inflater.inflate(R.layout.deletefriend_new, null);
			slideView = new SlideView(context);
			slideView.setButtonColor(activity.getResources().getColor(R.color.red));
			slideView.setContentView(specialBtnLayout);
			holder = new FriendViewHolder2(this, slideView);
			slideView.setOnSlideListener(slideListener);	
			
			slideView.setTag(holder);
		}
		else {
			slideView = (SlideView)view;
			holder = (FriendViewHolder2)slideView.getTag();
		}
		
		item.slideView  = slideView;
		// Collapses the row so a recycled view that was slid open for an earlier position does not
		// appear open at the new one.
		item.slideView.shrink();
		// Pads items with nulls so set(position) has a slot. For example, with 2 entries and
		// position 4, three nulls are added, making indices 2 to 4 valid.
		while (items.size() <= position) {
			items.add(null);
		}
		items.set(position, item);
		
		FaceDisplay.setFaceImage(holder.avatarView, (Long) curdata.get("fid"));
		
		FileSizeFormatter.format(ContactManager.getInstance().getContact((Long) curdata.get("fid")));

		holder.nameView.setText((String) curdata.get("nickname"));	

		holder.container.setOnClickListener(new FriendContactClickListener(this, curdata));


		return slideView;
	}
	
	/**
	 * Use method setData when the data has changed
	 * @param data the new list data
	 */
	public void setData(List data) {
		// Starting a fresh items list drops SlideView references from the old data. getItem
		// returns null until each position is bound again.
		items = new ArrayList();
		this.data = data;
		
		
		notifyDataSetChanged();
	}

	public int getCount() {
		// A null list gives zero rows.
		if (data != null) {
			return data.size();
		}
		return 0;
	}

	public Object getItem(int position) {
		// Returns the SlideView last bound at that position. Returns null when items is null, the
		// index is past its end, or the slot holds a padding null.
		return items != null && position < items.size() && items.get(position) != null ? ((FriendItem2) items.get(position)).slideView : null;
	}

	public long getItemId(int arg0) {
		// Every row reports id 0.
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		
		Log.d("Friends","position = "+ position );
		return bindView(convertView, position);
	}
	
	/**
	 * Filled in bindView and reset in setData; holds FriendItem2 entries indexed by list position.
	 */
	private ArrayList items = new ArrayList();

	
}
