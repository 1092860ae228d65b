/*
 * Handles refresh messages for a RecordListFragment, reading rid and type from the message data.
 * Type 2 on tab 2 reloads the first page and stops. Otherwise the first record whose id string
 * equals rid is updated: type 1 lowers its unread count by one, type 2 on tab 0 removes it from
 * the list, and any other type stops without change.
 */
package com.nd.tq.home.activity.localdesired;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.nd.tq.home.bean.Record;

class RecordUpdateHandler extends Handler
{
	final RecordListFragment fragment;
	
	RecordUpdateHandler(RecordListFragment fragment)
	{
		super();
		this.fragment = fragment;
	}
	
	@Override
	public void handleMessage(Message msg){
	  Bundle data = msg.getData();
	  String rid = data.getString("rid");
	  int type = data.getInt("type");
	  if ((type == 2) && (fragment.tabIndex == 2))
	  {
		  fragment.loadRecords(false);
	    return;
	  }
	  if (rid != null)
	  {
	    for (int i = 0; i < fragment.records.size(); i++)
	    {
	      Record record = (Record)fragment.records.get(i);
	      if (!rid.equals(new StringBuilder(String.valueOf(record.getId())).toString()))
	        continue;
	      switch (type)
	      {
	      default:
	        return;
	      case 1:
	        int unread = -1 + record.getUnRead();
	        record.setUnRead(unread);
	        // The list is redrawn only when unread reaches zero; for example, 3 becoming 2 updates
	        // the record without a redraw.
	        if (unread == 0)
	        {
	        	fragment.adapter.notifyDataSetChanged();
	          return;
	        }
	        return;
	      case 2:
	        if (fragment.tabIndex == 0)
	        {
	        	fragment.records.remove(i);
	        	fragment.adapter.notifyDataSetChanged();
	          return;
	        }
	        return;
	       }
	     }
	  }
}
}
