/*
 * Feeds an expandable list with friend groups as parent rows and each group's friend uid list as
 * child rows. The adapter keeps its own ArrayList copy of the groups passed in, so data changes go
 * through setFriendGroupList or refresh(List), which clear and refill that copy before
 * notifyDataSetChanged redraws. Group rows are FriendGroupView and child rows FriendView, each
 * reused through convertView and refilled on every bind. The scroll state set from outside is
 * handed to each FriendView when a child row is bound.
 */
package com.nd.android.u.uap.ui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.nd.android.u.uap.bean.FriendGroup;
import com.nd.android.u.uap.view.widge.FriendGroupView;
import com.nd.android.u.uap.view.widge.FriendView;

import java.util.ArrayList;
import java.util.List;

public class FriendGroupAdapter extends BaseExpandableListAdapter implements ExpandableRefreshAdapter
{

	/**
	 * Copy of the caller's groups; the constructor and setFriendGroupList both leave it non-null,
	 * so the null checks below only matter if that changes.
	 */
	private List<FriendGroup> friendGroupList = null;
	private Context mcontext;
	/**
	 * Starts at 0 and is passed unchanged as the third argument to each child FriendView at bind
	 * time.
	 */
	private int scrollState = 0;
    
    public FriendGroupAdapter(Context context, List<FriendGroup> friendGroups)
    {
        // Copies rather than keeping the caller's reference, so the clear and addAll in
        // setFriendGroupList leave the caller's list alone; null input gives an empty adapter.
        friendGroupList = new ArrayList<FriendGroup>();
        if (friendGroups != null)
            friendGroupList.addAll(friendGroups);

        mcontext = context;
    }
    
    public int getScrollState()
    {
    	return scrollState;
    }
    
    public void setScrollState(int state)
    {
    	this.scrollState = state;
    }
    
    public FriendGroup get(int i)
    {
        return friendGroupList == null ? null : friendGroupList.get(i);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition)
    {
    	// Returns null instead of throwing for a group index past the end, a null group, or a
    	// child index past that group's uid list; otherwise the child is the uid at that index.
    	if (friendGroupList == null || groupPosition >= friendGroupList.size())
    		return null;
    	
    	if (null == friendGroupList.get(groupPosition))
    		return null;
    	
    	if (friendGroupList.get(groupPosition).getFriendUidsList().size() <= childPosition)
    		return null;
    	
    	return friendGroupList.get(groupPosition).getFriendUidsList().get(childPosition);
    }

    @Override
    public long getChildId(int childPosition, int groupPosition)
    {
        return groupPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition)
    {
    	// Zero when the group's uid list is null; e.g. a group holding uids [5, 9] reports 2
    	// children.
    	return friendGroupList == null ? 0 : friendGroupList.get(groupPosition).getFriendUidsList() == null ? 0 : friendGroupList.get(groupPosition).getFriendUidsList().size();
    }
    
    @Override
    public Object getGroup(int groupPosition)
    {
        return friendGroupList == null ? null : friendGroupList.get(groupPosition);
    }

    @Override
    public int getGroupCount()
    {
        return friendGroupList == null ? 0 : friendGroupList.size();
    }

    @Override
    public long getGroupId(int groupPosition)
    {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
    {
    	FriendGroup demogroup = friendGroupList.get(groupPosition);
        // Any non-null convertView given for a group row is cast to FriendGroupView and refilled
        // with this group's data.
        if ( null == convertView )
        {
        	convertView = new FriendGroupView(mcontext);
        }
        FriendGroupView fView = (FriendGroupView)convertView;
        fView.initComponentValue(demogroup);
        
        return convertView;
    }

    public TextView getTextView(Context context)
    {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        return textView;
    }

    @Override
    public boolean hasStableIds()
    {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition)
    {
        return true;
    }
    
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
    {
    	if (convertView == null)
    	{
    		convertView = new FriendView(mcontext, null);
    	}
    	// When childPosition is past the uid list, binding is skipped and the row keeps whatever
    	// content it had.
    	if (friendGroupList.get(groupPosition).getFriendUidsList().size() > childPosition)
    	{
    		long fid = friendGroupList.get(groupPosition).getFriendUidsList().get(childPosition);
    		int gid = friendGroupList.get(groupPosition).getGid();
    		FriendView friendView = (FriendView)convertView;
            // Tags the row with the friend uid so code holding the view can tell which friend it
            // shows.
            convertView.setTag(fid);
            friendView.initComponentValue(fid, gid, this.scrollState);
            friendView.initEvent();
    	}
    	
    	return convertView;
    }
    

	public void setFriendGroupList(List<FriendGroup> groupList) {
		if (this.friendGroupList != null)
		{
			// Refills the same list object in place; groupList must be non-null here, since addAll
			// needs a collection.
			this.friendGroupList.clear();
			this.friendGroupList.addAll(groupList);
		}
		else
		{
			friendGroupList = new ArrayList<FriendGroup>();
		}
		
	}

	public void refresh() {
		notifyDataSetChanged();
	}

	/**
	 * Replaces the data and redraws in one call; refresh() alone suits changes made to the groups
	 * in place.
	 */
	public void refresh(List<FriendGroup> groupList) {
		setFriendGroupList(groupList);
		notifyDataSetChanged();
	}

}
