/*
 * Builds a confirmation dialog for dismissing a group (optType 0) or quitting it (any other
 * value), with the title and message chosen from optType. On confirm it closes the dialog, then
 * sends the matching group command for the group's id. Finally it sends message 10000 to the
 * supplied handler so the calling screen can react. The caller must call create() or show() on the
 * builder.
 */
package com.nd.android.u.uap.ui.dialog;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

import com.nd.android.u.chat.ims.ImsSendGroupCommand;
import com.nd.android.u.uap.bean.Group;
import com.nd.android.u.uap.business.GroupPro;
import com.nd.android.u.uap.data.GlobalVariable;

public class DismissGroupDailog extends AlertDialog.Builder{
	private Context mContext;
	private Handler handler;
	private Group group;
	private int optType=0;//0为解散群，1为退出群

	
	ProgressDialog m_dialog;
	
	/**
	 * This constructor sets no title, message or buttons, and leaves the group null.
	 */
	public DismissGroupDailog(Context context) {
		
		super(context);
	}
	
	public DismissGroupDailog(Context context,Group group,int optType,Handler handler) {
		super(context);
		mContext=context;
		this.group=group;
		this.handler=handler;
		this.optType=optType;
		// Only 0 selects the dismiss branch; every other optType value produces the quit dialog
		// and the quit command.
		if(optType==0)
		{
			setTitle("解散群");
			// For group name "Team" with gid 123, the message ends with "Team(123)" in quotes.
			setMessage("确定要解散群\""+group.getGroupName()+"(" + group.getGid() + ")\".");
		}else {
			setTitle("退出群");
			setMessage("确定要退出群\""+group.getGroupName()+"(" + group.getGid() + ")\".");
		}
		
		initEvent();
	}
	
	
	
	public void initEvent()
	{
		setPositiveButton("确定",new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The dialog is closed before the group commands run, so it does not stay open
				// while they execute.
				dialog.dismiss();
				if(optType==0)
				{
					// Dismissing goes through two calls, GroupPro and the IMS command; quitting
					// uses only the IMS command. Both pass the gid as a string along with the
					// group type looked up from GlobalVariable.
					GroupPro.getInstance().dismissGroup(group.getGid());
					ImsSendGroupCommand.getInstance().dimssGroup(group.getGid()+"", GlobalVariable.getInstance().getGroupType(group.getGid()));
				}else {
					ImsSendGroupCommand.getInstance().quitGroup(group.getGid()+"", GlobalVariable.getInstance().getGroupType(group.getGid()));
					
				}
				// Sent after either branch; a null handler just skips the notification.
				if(handler!=null)handler.sendEmptyMessage(10000);
				
				
			}
		});
		setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
	}


}
