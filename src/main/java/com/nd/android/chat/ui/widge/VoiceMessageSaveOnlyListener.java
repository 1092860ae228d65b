/*
 * Click handler that requests an audio download for the owner's message and broadcasts a
 * message-list change, provided external storage is mounted.
 */
package com.nd.android.chat.ui.widge;

import android.view.View;

import com.nd.android.u.chat.audio.AudioDownloadManager;
import com.nd.android.u.chat.broadcast.BroadcastSender;
import com.nd.android.u.chat.util.StorageUtils2;
import com.nd.android.u.chat.util.ToastUtil;

class VoiceMessageSaveOnlyListener implements View.OnClickListener {
	final ChatItemView owner;

	VoiceMessageSaveOnlyListener(ChatItemView owner) {
		this.owner = owner;
	}

	public void onClick(View v) {
		if (StorageUtils2.isExternalStorageMounted()) {
			// Queueing comes before the broadcast so the refresh sees the request.
			AudioDownloadManager.getInstance().doDownloadAudio(owner.message);
			BroadcastSender.getInstance().sendMessagesChanged();
		} else {
			// Without mounted storage only this toast is shown.
			ToastUtil.show(owner.context, "未检测到SD卡，语音对讲的功能暂时不可用!");
		}
	}
}
