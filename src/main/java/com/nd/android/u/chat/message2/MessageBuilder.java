/*
 * Builds a TransferInfo from file id, duration, title, channel, expiry and MIME type, stores it
 * through the ChatManager transfer DAO, and returns it, or null when nothing was stored. Both
 * methods do nothing while ChatGlobals.userId is zero. insertMessageIfNew also retries a failed
 * insert once, but only when existsRecord finds no stored row with the same duration, expiry, file
 * id and title.
 */
package com.nd.android.u.chat.message2;

import com.nd.android.u.chat.ChatGlobals;
import com.nd.android.u.chat.manager.ChatManager;
import com.nd.android.u.chat.model.TransferInfo;

public class MessageBuilder {

    public static TransferInfo insertMessage(long aFileId, int aDuration, String aTitle, int type, long aExpireTime, String aMime) {
        TransferInfo transferInfo = null;
        long currTime = ChatGlobals.userId;
        // A zero ChatGlobals.userId means no record is built, and the method returns null.
        if (currTime != 0) {
            transferInfo = new TransferInfo();
            transferInfo.setDuration(aDuration);
            transferInfo.setMimeType(aMime);
            transferInfo.setTotalSize(currTime);
            transferInfo.setCreatedTime(aFileId);
            transferInfo.setFileName(aTitle);
            transferInfo.setChannel(type);
            // A new record starts with a count of zero.
            transferInfo.setCount(0);
            transferInfo.setLastModified(currTime);
            transferInfo.setExpireTime(aExpireTime);
            long aResultId = ChatManager.getInstance().getTransferDao().insert(transferInfo);
            // The DAO returns -1 on a failed insert, and the caller then gets null instead of an
            // object that was never stored.
            if (aResultId == -1) {
                transferInfo = null;
            }
        }
        return transferInfo;
    }

    public static TransferInfo insertMessageIfNew(long aFileId, int aDuration, String aTitle, int type, long aExpireTime, String aMime) {
        TransferInfo transferInfo = null;
        long currTime = ChatGlobals.userId;
        if (currTime != 0) {
            transferInfo = new TransferInfo();
            transferInfo.setDuration(aDuration);
            transferInfo.setMimeType(aMime);
            transferInfo.setTotalSize(aFileId);
            transferInfo.setCreatedTime(currTime);
            transferInfo.setFileName(aTitle);
            transferInfo.setChannel(type);
            transferInfo.setCount(0);
            transferInfo.setLastModified(currTime);
            transferInfo.setExpireTime(aExpireTime);
            long aResultId = ChatManager.getInstance().getTransferDao().insert(transferInfo);
            // The duplicate check runs only after a failed first insert, so a successful insert
            // never pays for the lookup.
            if (aResultId == -1) {
                // 插入失败时，仅在记录不存在的情况下再插入一次
                boolean exists = ChatManager.getInstance().getTransferDao().existsRecord(aDuration, aExpireTime, aFileId, aTitle);
                if (!exists) {
                    // The same TransferInfo object is inserted again unchanged, so this second try
                    // differs from the first only in timing.
                    aResultId = ChatManager.getInstance().getTransferDao().insert(transferInfo);
                    if (aResultId == -1) {
                        transferInfo = null;
                    }
                } else {
                    // A matching record already exists, so null is returned. To the caller this
                    // looks the same as a failed insert.
                    transferInfo = null;
                }
            }
        }
        return transferInfo;
    }
}
