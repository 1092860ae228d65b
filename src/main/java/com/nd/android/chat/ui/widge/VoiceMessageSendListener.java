/*
 * Click handler that adds the owner's message as a task to DownloadManager2 and broadcasts a
 * message-list change, or shows a toast when external storage is absent.
 */
package com.nd.android.chat.ui.widge;

import android.view.View;

import com.nd.android.u.chat.audio.DownloadManager2;
import com.nd.android.u.chat.broadcast.BroadcastSender;
import com.nd.android.u.chat.util.StorageUtils2;
import com.nd.android.u.chat.util.ToastUtil;

class VoiceMessageSendListener implements View.OnClickListener {
	final ChatItemView owner;

	VoiceMessageSendListener(ChatItemView owner) {
		this.owner = owner;
	}

	public void onClick(View v) {
		if (StorageUtils2.isExternalStorageMounted()) {
			// Uploads the recorded file again (DownloadManager2 sends the file at getFilePath()).
			DownloadManager2.getInstance().addTask(owner.message);
			// The broadcast follows the new task so listeners can redraw the message list.
			BroadcastSender.getInstance().sendMessagesChanged();
		}
		else {
			// The storage check guards both the task and the broadcast.
			ToastUtil.show(owner.context, "未检测到SD卡，语音对讲的功能暂时不可用!");
		}

	}
}
