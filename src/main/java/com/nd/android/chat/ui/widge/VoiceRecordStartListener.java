/*
 * Click handler that asks the audio download manager to fetch the owner's message and then
 * broadcasts a message-list change, falling back to a toast without external storage.
 */
package com.nd.android.chat.ui.widge;

import android.view.View;

import com.nd.android.u.chat.audio.AudioDownloadManager;
import com.nd.android.u.chat.broadcast.BroadcastSender;
import com.nd.android.u.chat.util.StorageUtils2;
import com.nd.android.u.chat.util.ToastUtil;

class VoiceRecordStartListener implements View.OnClickListener {
	final ChatItemView owner;

	VoiceRecordStartListener(ChatItemView owner) {
		this.owner = owner;
	}

	public void onClick(View v) {
		if (StorageUtils2.isExternalStorageMounted()) {
			// The voice's URL stands in the message's name, which the download queues.
			AudioDownloadManager.getInstance().doDownloadAudio(owner.message);
			// Broadcast only after the download request is made.
			BroadcastSender.getInstance().sendMessagesChanged();
		}
		else {
			// With no mounted storage nothing is requested or broadcast.
			ToastUtil.show(owner.context, "未检测到SD卡，语音对讲的功能暂时不可用!");
		}
	}
}
