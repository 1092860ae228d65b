package com.nd.android.u.chat;

import android.os.Bundle;

/**
 * The hooks of a chat screen for the commands of the "<package>.msg" broadcast
 * (chat.ui.BaseMsgBroadCastReceiver calls them; chat.ui.BaseReceiveActivity implements them).
 * Only the methods taking a Bundle get the broadcast's extras.
 */
public interface MessageListener {
	void onCacheCleared();

	void onConnected();

	void onDisconnected();

	void onDataUpdated(Bundle extras);

	void onGroupInfoChanged();

	void onGroupJoinResult(Bundle extras);

	void onGroupDismissed();

	void onGroupUpdated();

	void onHistoryLoaded();

	void onMemberJoined();

	void onMemberLeft();

	void onMessageRecalled();

	void onMessagesRefreshed();

	void onMessageSent();

	void onNewMessage();

	void onRelease();

	void onRequestDone(Bundle extras);

	void onRequestStarted();

	void onRosterChanged();

	void onSessionRefreshed(Bundle extras);

	void onSessionStarted();

	void onStateChanged();

	void onSyncFinished();

	void onSyncRequested();

	void onSyncStarted();

	void onFullRefresh();

	void onTextReceived(Bundle extras);

	void onTopicsLoaded(Bundle extras);

	void onMemberListChanged();

	void onTypingChanged();

	void onTransferChanged();

	void onAckReceived();

	void onAlertShown();

	void onDraftChanged();

	void onReadStatusChanged();
}
