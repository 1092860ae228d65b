/*
 * Handles the export button on the history screen. With an empty adapter it shows a throttled "no
 * chat history" toast. Otherwise it opens the export dialog when external storage is mounted, and
 * asks for an SD card if not.
 */
package com.nd.android.chat.ui;

import android.app.AlertDialog;
import android.view.View;

import com.nd.android.u.chat.ui.dialog.ExportChatDialog;
import com.nd.android.u.chat.util.StorageUtils2;
import com.nd.android.u.chat.util.ToastUtil;

class ChatHistoryExportClickListener implements View.OnClickListener {
	final ChatHistoryActivity owner;
	ChatHistoryExportClickListener(ChatHistoryActivity owner) {
		this.owner = owner;
	}
	/**
	 * Time of the last empty-history toast, where 0 means none shown yet. Repeats within 2000 ms
	 * are suppressed: clicks at t=1000 and t=2500 give one toast, and a third at t=3100 gives
	 * another.
	 */
	long lastToastTime = 0;
	long now;
	@Override
	public void onClick(View v) {

		if (owner.historyAdapter.getCount() == 0) {
	    	now = System.currentTimeMillis();
			if (lastToastTime == 0 || now-lastToastTime>2000) {
				lastToastTime = now;
				ToastUtil.show(owner, "暂无聊天记录");
			}
	}
        else
        {


    	if(StorageUtils2.isExternalStorageMounted())
    	{

	    	// The dialog receives the friend id, the resolved chat id as a string, the chat mode
	    	// and the query itself.
	    	AlertDialog dialog = new ExportChatDialog(owner, owner.fid, owner.chatQuery.resolveId()+"", owner.chatMode, owner.chatQuery).create();
    	    dialog.show();
    	}
    	else
    	{
    		ToastUtil.show(owner, "请插入SD储存卡");
    	}
        }
	
	}
}
