/*
 * Callbacks for taps on contact faces and list items, and for opening the to-do app.
 */
package com.nd.android.u.chat.event;

import android.content.Context;
import android.widget.BaseAdapter;

import com.nd.android.u.chat.bean.Contact;

public interface FaceOnClickListener {

	void onClick(Context context,long i);
	
	
	void onItemClick(Context context ,BaseAdapter adapter,int position,String contactId);
	
	
	void goToToDoApp(Context context);
	
	void recentContactFaceOnClick(Context context,Contact contact);
	
	
}
