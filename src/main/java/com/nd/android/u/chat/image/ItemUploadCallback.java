/*
 * Handles the upload result for a single image message. UploadManager registers it by the
 * message's business id, and UploadHandler calls onUploadResult once the worker is done. On code
 * 200 the first attachment takes the fkey. The message is then stored and sent by one of three
 * routes, chosen from the contact type or from the message type and send mode. In every connected
 * case the attachment ends flagged as placeholder and a transfer-changed broadcast is sent.
 */
package com.nd.android.u.chat.image;

import com.nd.android.u.chat.broadcast.BroadcastSender;
import com.nd.android.u.chat.manager.ChatManager;
import com.nd.android.u.chat.send.MessageSender;
import com.nd.android.u.chat.send.OfflineMessageSender;
import com.nd.android.u.chat.message.ImsMessage;
import com.nd.android.u.chat.message.MessageAttachment;
import com.nd.android.u.chat.message.MessageConverter;
import com.nd.android.u.chat.model.TransferInfo;
import com.nd.android.u.chat.model.TransferRecord;
import com.nd.android.u.chat.model.TransferSpec;
import com.nd.android.u.settings.ConfigStore;

/**
 * 单条信息上传回调行为
 * 
 */
class ItemUploadCallback implements UploadCallback {
	final UploadManager owner;

	ImsMessage item;

	public ItemUploadCallback(UploadManager owner, ImsMessage item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public void onUploadResult(int result, String fkey) {
		// When ConfigStore reports no connection, only the placeholder flag is set; nothing is
		// stored, sent or broadcast.
		if (!ConfigStore.getInstance().isConnected()) {
			((MessageAttachment) item.getImages().get(0)).setPlaceholder(true);
			return;
		}

		switch (result) {
		case 200:
			((MessageAttachment) item.getImages().get(0)).setValue(fkey);
			((MessageAttachment) item.getImages().get(0)).setSelected(false);
			item.setExtraFlag(0);
			item.setDescriptor(item.toString());

			// 按联系人类型或消息类型保存记录并发送
			if (item.getContact() != null && item.getContact().getType() == 0
					|| item.getMessageType() == 0) {

				// Contact type 0 or message type 0: the message is saved as a TransferInfo through
				// the data helper and sent to the contact's user id, or to the target id when
				// there is no contact.
				TransferInfo info = MessageConverter.toRecord(item);
				ChatManager.getInstance().getDataHelper().insert(info);
				if (item.getContact() != null) {
					MessageSender.getInstance().sendImageMessage(0,
							item.getContact().getUserId(), item.toString());
					// For the fixed id also used in FkeyNotifyThread, the fkey's download URL is
					// sent as well, on a separate FkeyNotifyThread.
					if (740429579l == item.getContact().getUserId())
						new FkeyNotifyThread(this, fkey).start();
				}

				else {
					MessageSender.getInstance().sendImageMessage(0,
							item.getTargetId(), item.toString());
				}

			}

			else if (item.getContact() != null
					&& item.getContact().getType() == 1
					|| (item.getMessageType() == 1 && item
							.getSendMode() == TransferSpec.getChunkSize())) {
				// Contact type 1, or message type 1 with a send mode equal to
				// TransferSpec.getChunkSize(): the message is stored as a TransferRecord and sent
				// raw to the group id, or to the parsed id when there is no contact.
				TransferRecord bean = MessageConverter.toBean(item);
				ChatManager.getInstance().getTransferHelper()
						.insert(bean);
				if (item.getContact() != null) {
					OfflineMessageSender.getInstance().sendRawMessage(
							String.valueOf(item.getContact().getGroupId()),
							TransferSpec.getChunkSize(), 0, 0, item.toString());
				} else
					OfflineMessageSender
							.getInstance()
							.sendRawMessage(
									String.valueOf(item.getParsedId()),
									TransferSpec.getChunkSize(), 0, 0,
									item.toString());
			}

			else if ((item.getContact() != null && (item.getContact().getType() == 2
					|| item.getContact().getType() == 3))
					|| (item.getMessageType() == 1 && item
							.getSendMode() == TransferSpec.getRetryLimit())) {
				// Reached only when the earlier tests fail, so a message matching both goes the
				// previous route; contact type 2 or 3 lands here and is sent with 10 to the group
				// id, or to the session key when there is no contact.
				TransferRecord bean = MessageConverter.toBean(item);
				ChatManager.getInstance().getTransferHelper()
						.insert(bean);
				if (item.getContact() != null) {
					OfflineMessageSender.getInstance().sendRawMessage(
							String.valueOf(item.getContact().getGroupId()),
							10, 0, 0, item.toString());
				} else {
					OfflineMessageSender.getInstance().sendRawMessage(
							item.getSessionKey(), 10,
							0, 0, item.toString());
				}
			}
			break;
		// UploadWorker maps every non-200 code to 0, so failures only get the placeholder flag and
		// the broadcast below.
		case 0:
		default:
			break;
		}
		((MessageAttachment) item.getImages().get(0)).setPlaceholder(true);
		// UploadHandler sends the same broadcast again after this returns.
		BroadcastSender.getInstance().sendTransferChanged();
	}
}
