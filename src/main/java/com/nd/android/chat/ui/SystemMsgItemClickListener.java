/*
 * Acts on a tapped system message that is not yet handled, choosing by kind: kind 0 branches on
 * flag and other kinds branch on sysType. Some cases mark the message handled at once by setting
 * status 1, writing it back through MessageConverter.toRecord and the message store, and
 * refreshing the list. Others open a confirm dialog given activity.handler and leave the status as
 * it is.
 */
package com.nd.android.chat.ui;

import android.view.View;
import android.widget.AdapterView;

import com.nd.android.u.chat.manager.ChatManager;
import com.nd.android.u.chat.message.ImsMessage;
import com.nd.android.u.chat.message.MessageConverter;
import com.nd.android.u.chat.model.TransferInfo;
import com.nd.android.u.chat.ui.dialog.AddFriendConfirmDialog;
import com.nd.android.u.chat.ui.dialog.AddFriendConfirmDialog2;
import com.nd.android.u.chat.ui.dialog.AddGroupConfirmDialog;

class SystemMsgItemClickListener implements AdapterView.OnItemClickListener {
	
	final SystemMsgListActivity activity;
	
	SystemMsgItemClickListener(SystemMsgListActivity activity){
		this.activity = activity;
	}

	public void onItemClick(AdapterView parent, View content, int position, long id) {
		// The adapter index is one less than the tapped position, as in the chat list.
		ImsMessage message = (ImsMessage)activity.adapter.getItem(position - 1);
		/*状态(“0”未处理，“1”已处理)*/
		if(message.getStatus() != 1){
			if(message.getKind() == 0){
				switch(message.getFlag()){
	    			case 1:
	    			case 4:
	    				// Flags 1, 3 and 4 only mark the message handled and persist it; no dialog
	    				// appears.
	    				message.setStatus(1);
	    				TransferInfo record = MessageConverter.toRecord(message);
                        ChatManager.getInstance().getMessageStore().update(record);
                        
	    				activity.adapter.notifyDataSetChanged();
	    				break;
	    			case 3:
	    				message.setStatus(1);
	    				TransferInfo record2 = MessageConverter.toRecord(message);
                        ChatManager.getInstance().getMessageStore().update(record2);
                        
	    				activity.adapter.notifyDataSetChanged();
	    				break;
	    			case 65:
	    				// Flag 65 opens a confirm dialog without changing the status here, so the
	    				// row stays unhandled until something else updates it.
	    				AddFriendConfirmDialog dialog = new AddFriendConfirmDialog(activity, message, activity.handler);
	    				dialog.create();
	    				dialog.show();
	    				break;
	    			default:
	    				break;
	            }
			}else{
				switch(message.getSysType()){
					case 10001:
					case 10006:
					case 10009:
						// These sysTypes show a dialog and mark the message handled straight away,
						// whatever the user later picks in it.
						AddFriendConfirmDialog2 dialog2 = new AddFriendConfirmDialog2(activity, message);
    	    			dialog2.create();
    	    			dialog2.show();
    	    			
    	    			message.setStatus(1);
    	    			TransferInfo record3 = MessageConverter.toRecord(message);
                        ChatManager.getInstance().getMessageStore().update(record3);
                        
                        activity.adapter.notifyDataSetChanged();
						break;
					case 10007:
						// 10007 takes activity.handler and, like flag 65, leaves the status
						// unchanged.
						AddGroupConfirmDialog groupDialog = new AddGroupConfirmDialog(activity, message, activity.handler);
						groupDialog.create();
						groupDialog.show();
						break;
					case 10008:
						AddFriendConfirmDialog2 dialog3 = new AddFriendConfirmDialog2(activity, message);
    	    			dialog3.create();
    	    			dialog3.show();
    	    			
    	    			message.setStatus(1);
    	    			TransferInfo record4 = MessageConverter.toRecord(message);
                        ChatManager.getInstance().getMessageStore().update(record4);
                        
                        activity.adapter.notifyDataSetChanged();
						break;
					default:
						break;
				}
			}
		}
	}
}
