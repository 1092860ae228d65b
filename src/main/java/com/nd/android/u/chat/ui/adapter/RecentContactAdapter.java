/*
 * Shows recent contacts, read from RecentContacts and filtered by setRecentContactList, as rows in
 * which a RecentContactView sits inside a SlideView. The onSlide listener tracks lastFocusView, so
 * opening one row shrinks the row opened before it. Tapping a row's delete holder asks for
 * confirmation, then removes the contact from both RecentContacts and the local list. getItem
 * returns the SlideView that itemList records for a position, not the Contact.
 */
package com.nd.android.u.chat.ui.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nd.android.u.chat.R;
import com.nd.android.u.chat.bean.Contact;
import com.nd.android.u.chat.data.RecentContacts;
import com.nd.android.u.chat.ui.widge.RecentContactView;
import com.nd.android.u.chat.ui.widge.SlideView;

import java.util.ArrayList;
import java.util.List;

/**
 * Recent-contact list whose rows slide open to show a delete button. getView keeps one entry per
 * position in itemList, which both constructors and refresh create.
 */
public class RecentContactAdapter extends BaseAdapter implements BaseRefreshAdapter{

	private Context context;
	/**
	 * The row that onSlide last reported open; cleared after a delete.
	 */
	private SlideView  lastFocusView;
	private Handler handler;
	
	public class ListItem{
		SlideView slideView;
		Contact  mContact;
	}
	
	private ArrayList<ListItem> itemList;
	
	private List<Contact> recentContactList;
	
	private ProfileAdapterCallback callback = new ProfileAdapterCallback() {
		
		@Override
		public void refresh() {
			RecentContactAdapter.this.refresh();
			
		}
	};
	
	private SlideView.OnSlideListener onSlide=new SlideView.OnSlideListener() {
		
		@Override
		public void onSlide(View view, int status) {
			// Only status 2 changes the focus; a repeat report from the same view leaves that view
			// open.
			if (status == 2)
			{
				if(lastFocusView!=null && lastFocusView != view)
				{
					lastFocusView.shrink();
				}
				lastFocusView=(SlideView) view;
			}
			
		}
	};
	
	public RecentContactAdapter(Context ctx){
		context=ctx;
		itemList=new ArrayList<RecentContactAdapter.ListItem>();
	}
	
	public RecentContactAdapter(Context ctx, Handler handler){
		context=ctx;
		this.handler = handler;
		itemList=new ArrayList<RecentContactAdapter.ListItem>();
		// Only this constructor loads contacts; with the other one, getCount is 0 until refresh or
		// a setter supplies a list.
		setRecentContactList();
	}
	
	
	public List<Contact> getList() {
		return recentContactList;
	}
	
	public void refresh() {
		// A fresh itemList is started here because rows get rebound to other contacts.
		itemList=new ArrayList<RecentContactAdapter.ListItem>();
		setRecentContactList();
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return (recentContactList == null) ? 0:recentContactList.size();
	}
	
	/**
	 * Empties the list without notifying the view; refresh reloads it from RecentContacts.
	 */
	public void clear() {
		if (recentContactList != null) {
			recentContactList.clear();
		}
	}
	
	@Override
	public Object getItem(int position) {
		// Null when nothing is recorded for the position, for example before getView has run for
		// it.
		if ((recentContactList == null) || itemList.size() <= position || itemList.get(position) == null) {
			return null;
		} 
		else {
			return itemList.get(position).slideView;
		}
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new ListItem on each call, so two positions never share one entry in itemList.
		final ListItem item=new ListItem();//每个convertView都会对应新的ListItem
			// Recycled views are assumed to be SlideViews built in the block below.
			SlideView slideView = (SlideView) convertView;
			if(slideView == null)
			{
				View itemView=new RecentContactView(context, handler);
				itemView.setClickable(false);
				slideView = new SlideView(context);
				slideView.setContentView(itemView);
				slideView.setOnSlideListener(onSlide);
				slideView.setButtonColor(context.getResources().getColor(R.color.delete_back));
			}
		final ViewGroup deleteHolder=(ViewGroup)slideView.findViewById(R.id.holder);
		RecentContactView holder=(RecentContactView) slideView.getContentView();
		final Contact contact=recentContactList.get(position);
		holder.initComponentValue(contact);
		item.mContact=contact;
		item.slideView=slideView;
		// A row still attached at this position is kept, so a view bound outside the list does not
		// take its place.
		ListItem shown = itemList.size() > position ? itemList.get(position) : null;
		// Example: with itemList of size 2, position 4, and this view recorded at index 0, index 0
		// is set to null, indices 2 and 3 are padded with null, and index 4 gets the new item.
		if (shown == null || shown.slideView == slideView || shown.slideView.getParent() == null) {
			// A recycled view is cleared from every index where it was recorded before it is
			// recorded at the new one, so getItem never returns one view for two positions.
			for (int i = 0; i < itemList.size(); i++) {
				if (itemList.get(i) != null && itemList.get(i).slideView == slideView) {
					itemList.set(i, null);
				}
			}
			while (itemList.size() <= position) {
				itemList.add(null);
			}
			itemList.set(position, item);
		}
		
		// The listener is replaced on every bind, so the delete button acts on the contact the row
		// shows now.
		deleteHolder.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showDeletedialog(contact);
				
			}
		});
		return slideView;
	}
	
	public List<Contact> getRecentContactList() {
		return recentContactList;
	}
	
	public void setRecentContactList() {
		if (recentContactList == null) {
			recentContactList = new ArrayList<Contact>();
		}
		else {
			recentContactList.clear();
		}
		recentContactList.addAll(RecentContacts.getInstance().getRecentContactList());
		//删掉错误类型的
		for (int i = 0; i < recentContactList.size(); i++) {
			if (recentContactList.get(i).getType() == -1) {
				recentContactList.remove(i);
				// Stepping back rechecks this index, because remove shifted the next contact into
				// it.
				i--;
			}
		}
		//移除指定 fid 的联系人
		List<Contact> list = new ArrayList<Contact>();
		for (Contact mcantact : recentContactList) {
			if(mcantact.getFid() == 740429579L){
				list.add(mcantact);
			}
		}
		// Matches are collected first and removed after the loop, because removing inside the
		// for-each would throw ConcurrentModificationException.
		recentContactList.removeAll(list);
	}
	
	/**
	 * Uses the given list object itself; null is replaced by an empty list.
	 */
	public void setRecentContactList(ArrayList<Contact> recentContactlist) {
		this.recentContactList = recentContactlist;
		if (recentContactList == null) {
			recentContactList = new ArrayList<Contact>();
		}

	}
	
	private void showDeletedialog(final Contact contact) {
		AlertDialog dialog = new android.app.AlertDialog.Builder(context).create();
		dialog.setTitle("提示");
		dialog.setMessage("是否删除该消息?");
		dialog.setButton(context.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				
			}
		});
		// The confirm button removes the contact, shrinks any open row and redraws; unlike
		// refresh, it does not rebuild itemList.
		dialog.setButton2(context.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				RecentContacts.getInstance().removeRecentContact(contact);
				recentContactList.remove(contact);
				dialog.dismiss();
				if(lastFocusView!=null){
					lastFocusView.shrink();
				}
				lastFocusView=null;
				notifyDataSetChanged();
				
			}
		});
		dialog.show();
	}
}
