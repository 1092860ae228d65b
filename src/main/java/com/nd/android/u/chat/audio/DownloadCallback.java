package com.nd.android.u.chat.audio;

import com.nd.android.u.chat.broadcast.BroadcastSender;
import com.nd.android.u.chat.image.ImageManager;
import com.nd.android.u.chat.manager.ChatManager;
import com.nd.android.u.chat.message.ImsMessage;
import com.nd.android.u.chat.message.MessageConverter;
import com.nd.android.u.chat.send.MessageSender;
import com.nd.android.u.chat.send.OfflineMessageSender;
import com.nd.android.u.chat.util.ImageFileUtil;

import java.io.File;
import java.io.IOException;

/**
 * What DownloadManager2 does once the voice file of one message is uploaded. A failure (1) marks
 * the message's record failed. A success (0) names the message by its download URL, points it at
 * the cached copy DownloadThread2 made ("androidVoice" + MD5(url) + ".amr" in the Audio dir),
 * updates its record and sends the voice message: to the group for a group message (status 1),
 * else to the friend.
 */
class DownloadCallback implements DownloadListener {
	private ImsMessage message;

	DownloadCallback(ImsMessage message) {
		this.message = message;
	}

	@Override
	public void onDownloadFinished(int result, String fileName, long fileSize, String fileKey, String url) {
		if (result == 1) {
			message.setExtraFlag(-1);
			saveRecord();
		} else if (result == 0) {
			message.setName(url);
			try {
				File file = new File(ImageFileUtil.getDir("Audio"), "androidVoice" + ImageManager.md5(url) + ".amr");
				message.setFilePath(file.getPath());
			} catch (IOException e) {
				e.printStackTrace();
			}
			message.setType(20480);
			message.setExtraFlag(0);
			saveRecord();
			if (message.getStatus() == 1) {
				OfflineMessageSender.getInstance().sendSystemMessage(message.getSessionKey(),
						message.getSessionType(), 1, fileName, fileSize, fileKey);
			} else {
				MessageSender.getInstance().sendVoiceMessage(message.getToUid(), fileName, fileSize, fileKey);
			}
		}
		BroadcastSender.getInstance().sendCommand31();
	}

	private void saveRecord() {
		if (message.getStatus() == 1) {
			ChatManager.getInstance().getTransferHelper().update(MessageConverter.toBean(message));
		} else {
			ChatManager.getInstance().getDataHelper().update(MessageConverter.toRecord(message));
		}
	}
}
