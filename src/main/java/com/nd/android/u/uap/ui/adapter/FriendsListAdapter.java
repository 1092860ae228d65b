/*
 * Flattens friend groups into one list of rows, a title row per group followed by one row per
 * friend, for a ListView with two view types. Title rows are plain TextViews; friend rows are
 * SlideViews whose content is a new FriendView bound to the friend uid, and sliding one open
 * shrinks the one opened before. The row list is rebuilt whole, by refleshData from groups or by
 * refleshFriends from users under a single title, each followed by notifyDataSetChanged.
 */
package com.nd.android.u.uap.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.u.chat.ui.widge.SlideView;
import com.nd.android.u.uap.bean.FriendGroup;
import com.nd.android.u.uap.bean.User;
import com.nd.android.u.uap.view.widge.FriendView;
import com.nd.android.u.uap.yqcz.R;

import java.util.ArrayList;
import java.util.List;

public class FriendsListAdapter extends BaseAdapter {
	public class ListItem
	{
		/**
		 * A title row uses only title; a friend row uses fid and gets slideView filled in when it
		 * is drawn.
		 */
		boolean isTitle;
		String title;
		SlideView slideView;
		long fid;
	}
	
	private final int TITLE_KEY = 10012;
	private final int ITEM_KEY = 10013;
	private ArrayList<ListItem> friendsList;
	private LayoutInflater myLiInflater;
	private Context mContext;
	public FriendsListAdapter(Context context, List<FriendGroup> friendsGroupList )
	{
		// getDataList returns null for a null or empty group list, which getCount reports as zero
		// rows.
		friendsList = getDataList(friendsGroupList);
		
		myLiInflater = LayoutInflater.from(context);
		mContext = context;
	}
	public void refleshData(List<FriendGroup> friendsGroupList )
	{
		friendsList = getDataList(friendsGroupList);
		notifyDataSetChanged();
	}
	
	public void refleshFriends(List<User> friendsList)
	{
		if (friendsList != null)
		{
			ArrayList<ListItem> itemList = new ArrayList<ListItem>(); 
			ListItem tItem = new ListItem();
			tItem.isTitle = true;
			// All users go under one title row "A"; e.g. three users give four rows.
			tItem.title = "A";
			itemList.add(tItem);
			for (int i = 0; i < friendsList.size(); i++)
			{
				ListItem item = new ListItem();
				item.fid = friendsList.get(i).getFid();
				itemList.add(item);
			}
			
			this.friendsList = itemList; 
			notifyDataSetChanged();
		}
	}
	
	public void reflesh()
	{
		notifyDataSetChanged();
	}


    
    private ArrayList<ListItem> getDataList(List<FriendGroup> friendsGroupList)
    {
    	if (friendsGroupList == null || friendsGroupList.size() <= 0)
    		return null;
    	

		ArrayList<ListItem> list = new ArrayList<ListItem>();
		
		for (int i = 0; i < friendsGroupList.size(); i++)
    	{
			List<User> friendsList = friendsGroupList.get(i).getFriendsList();
    		ListItem itemG = new ListItem();
    		itemG.isTitle = true;
    		itemG.title = friendsGroupList.get(i).getGroupTitle();
    		list.add(itemG);
    		// The number of friend rows comes from the friends list size, while each fid is read
    		// from the uid list at the same index; e.g. groups with 2 and 1 friends give rows
    		// title, friend, friend, title, friend.
    		for (int j = 0; j < friendsList.size(); j++)
    		{
    			ListItem item = new ListItem();
				long fid = friendsGroupList.get(i).getFriendUidsList().get(j);
				item.fid = fid;
				list.add(item);
    		}

    	}
    	
    	return list;
	}
	@Override
	public int getCount() {
		if (friendsList != null)
            Log.d("Friends", "" + friendsList.size());

        return friendsList != null ? friendsList.size() : 0;
	}   

	@Override
	public Object getItem(int position) {
        // The SlideView last bound for that row, or null for a title row or a row not yet drawn.
        return friendsList != null ? (SlideView) friendsList.get(position).slideView : null;
	}

	public long getFid(int position) {
        return friendsList != null ? (long) friendsList.get(position).fid : 0;
	}


    @Override
    public long getItemId(int arg0) {
            return 0;
    }

    @Override
    public int getViewTypeCount() {
            return 2;
    }

    @Override
    public int getItemViewType(int position) {
            // 1 for title rows and 0 for friend rows, within the count of 2 above, so the ListView
            // hands back a recycled view only to a row of the same kind.
            return friendsList.get(position).isTitle ? 1 : 0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
    	
            Log.d("Friends", "position = " + position);
            ListItem titleItem = friendsList.get(position);
            if (titleItem.isTitle)
            {
                    // Reuses a recycled TextView when given one, else creates one; no layout is
                    // inflated for titles.
                    TextView titleView = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
                    titleView.setText(titleItem.title);
                    return titleView;
            }
            Log.d("Friends", "not isTitle = " + position);
            // Friend items are drawn by getItemView.
            return getItemView(convertView, position);
    }
    
    
    private View getItemView(View convertView, int position)
    {
    	ListItem item = friendsList.get(position);
		SlideView slideView = (SlideView)convertView;
		ItemViewHolder holder;
		// A recycled view without a holder tag is replaced by a new SlideView; otherwise its
		// holder is reused.
		if (convertView == null || convertView.getTag() == null)
		{
			slideView = new SlideView(mContext);
			
			holder = new ItemViewHolder(slideView);
			
            slideView.setOnSlideListener(onSlide);
            slideView.setTag(holder);
		}
		else
		{
			holder = (ItemViewHolder) convertView.getTag();
		}
		
		// A new FriendView is built on every bind and set as the slide content, with gid and
		// scroll state passed as 0.
		FriendView friendView = new FriendView(mContext, null);
		friendView.initComponentValue(item.fid, 0, 0);
		friendView.initEvent();
		
        slideView.setContentView(friendView);
        item.slideView = slideView;
        // shrink is the call onSlide uses to close a row, so each bound row starts closed even
        // when its view was recycled open.
        item.slideView.shrink();
        holder.deleteHolder.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Toast.makeText(mContext, "删除用户", Toast.LENGTH_SHORT).show();
			}
        	
        });

        return slideView;
    }
    
    /**
     * onSlide: when an item slides open (status 2), the previously opened
     * item is shrunk so that only one item stays open.
     */
    private SlideView.OnSlideListener onSlide = new SlideView.OnSlideListener() {

        @Override
        public void onSlide(View view, int status) {
            if (status == 2)
            {
        		if(lastFocusView!=null&&lastFocusView!=view)
        			lastFocusView.shrink();
        		lastFocusView=(SlideView)view;
            }
        }
        
    };

    private SlideView.OnClickListener onClick = new SlideView.OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			switch (id) {
			case R.id.holder:
				break;
			}
		}
    	
    };


    /**
     * Row most recently slid open, kept so onSlide can shrink it when another opens; null until
     * the first slide.
     */
    private SlideView lastFocusView;
    /**
     * Looks up a group-name and a group-count TextView inside the given view.
     */
    class TitleViewHodler
    {
    	TextView titleView;
    	TextView numView;
    	public TitleViewHodler(View view)
    	{
    		titleView = (TextView)view.findViewById(R.id.friendlist_group_name);
    		numView = (TextView)view.findViewById(R.id.friendlist_group_count);
    	}
    }
    
    class ItemViewHolder
    {
    	public ViewGroup deleteHolder;
    	public ItemViewHolder(View view)
    	{
    		// Finds the child with id holder in the slide view; getItemView sets the delete click
    		// handler on it.
    		deleteHolder = (ViewGroup) view.findViewById(R.id.holder);
    	}
    }
}
