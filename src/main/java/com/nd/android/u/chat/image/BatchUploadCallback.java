/*
 * Handles the upload result for one image message that goes to several receivers. UploadManager
 * registers it under the message's business id, and UploadHandler calls onUploadResult when the
 * worker finishes. On code 200 the first attachment takes the fkey, and each receiver's record is
 * updated and the message resent. Then, whatever the code, each receiver's record and cached item
 * are rewritten with the attachment flagged as placeholder, and a transfer-changed broadcast
 * follows.
 */
package com.nd.android.u.chat.image;

import com.nd.android.u.chat.broadcast.BroadcastSender;
import com.nd.android.u.chat.conversation.ItemCache;
import com.nd.android.u.chat.manager.ChatManager;
import com.nd.android.u.chat.message.ImsMessage;
import com.nd.android.u.chat.message.MessageAttachment;
import com.nd.android.u.chat.message.MessageConverter;
import com.nd.android.u.chat.model.TransferInfo;
import com.nd.android.u.chat.send.MessageSender;
import com.nd.android.u.settings.ConfigStore;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 多条信息上传回调行为
 * 
 */
class BatchUploadCallback implements UploadCallback {
    final UploadManager owner;

    ImsMessage item;

    /**
     * Elements are cast to Long ids; when the list is null, nothing happens after the offline
     * check.
     */
    ArrayList receiverIds;

    public BatchUploadCallback(UploadManager owner, ImsMessage item, ArrayList receiverIds) {
        this.owner = owner;
        this.item = item;
        this.receiverIds = receiverIds;
    }

    @Override
    public void onUploadResult(int result, String fkey) {
        // When ConfigStore reports no connection, only the placeholder flag is set; nothing is
        // saved, sent or broadcast.
        if (!ConfigStore.getInstance().isConnected()) {
            ((MessageAttachment) item.getImages().get(0)).setPlaceholder(true);
            return;
        }

        if (receiverIds != null) {
            switch (result) {
                case 200:
                    ((MessageAttachment) item.getImages().get(0)).setValue(fkey);
                    ((MessageAttachment) item.getImages().get(0)).setSelected(false);
                    item.setExtraFlag(0);
                    // Set after setValue, so the stored descriptor carries the new fkey.
                    item.setDescriptor(item.toString());

                    // fkey更新信息记录，并重新发送
                    TransferInfo info = MessageConverter.toRecord(item);

                    for (Iterator iter = receiverIds.iterator(); iter.hasNext();) {
                        long id = (Long) iter.next();
                        // One record is reused, with its created time set to each receiver id in
                        // turn before the update.
                        info.setCreatedTime(id);
                        ChatManager.getInstance().getDataHelper().update(info);
                        MessageSender.getInstance().sendImageMessage(0, id, item.toString());
                        ItemCache.getInstance().putUserItem(id, item);
                    }
                    break;

                case 0:

                default:

                    break;
            }

            // Runs for every result code, after any success updates above.
            for (Iterator iter = receiverIds.iterator(); iter.hasNext();) {
                long id = (Long) iter.next();
                ((MessageAttachment) item.getImages().get(0)).setPlaceholder(true);

                TransferInfo info = MessageConverter.toRecord(item);
                ChatManager.getInstance().getDataHelper().update(info);
                ItemCache.getInstance().putUserItem(id, item);
            }
            BroadcastSender.getInstance().sendTransferChanged();

        }
    }
}
