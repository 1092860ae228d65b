/*
 * Connects chat library events to the app's friend list and message store. Each message callback
 * wraps the ImsMessage in a ChatSession and saves, checks or removes it through the message DAO
 * from DaoFactory. A session reset refreshes the friend list.
 */
package com.nd.tq.home.listener;

import com.nd.android.u.chat.extension.callback.ChatCallback;
import com.nd.android.u.chat.message.ImsMessage;
import com.nd.tq.home.im.business.ChatSession;
import com.nd.tq.home.im.friend.FriendManager;
import com.nd.tq.home.im.store.DaoFactory;
import com.nd.tq.home.im.store.VerificationDao;

class ChatCallbackAdapter implements ChatCallback {

    @Override
    public void onSessionReset() {
        FriendManager.getInstance().refreshFriendList();
    }

    @Override
    public void onMessageReceived(ImsMessage imsMessage) {
        ChatSession session = new ChatSession(imsMessage);
        DaoFactory.getInstance().getMessageDao().save(session);
    }

    @Override
    public boolean hasEntry(long uid) {
        // Friend ids are held as strings, so the numeric uid is converted to a string before the
        // lookup; a null set means there are no entries.
        return FriendManager.friendIds != null && FriendManager.friendIds.contains(uid + "");
    }

    @Override
    public boolean shouldNotify(ImsMessage imsMessage) {
        ChatSession session = new ChatSession(imsMessage);
        // Casts the message DAO to VerificationDao, which throws ClassCastException if
        // getMessageDao returns another type.
        return ((VerificationDao) DaoFactory.getInstance().getMessageDao()).hasRecord(session);
    }

    @Override
    public void onMessageDeleted(ImsMessage imsMessage) {
        ChatSession session = new ChatSession(imsMessage);
        DaoFactory.getInstance().getMessageDao().remove(session);
    }
}
