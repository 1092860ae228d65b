/*
 * Callbacks from the communication layer for error reports, connectivity changes, service
 * recovery, notification cancel and a UAP heartbeat.
 */
package com.nd.android.u.com;

/**
 * 
 * 通信相关的回调接口
 *
 */
public interface CommDataDecoup {

	void sendNotifyNetworkError();

	void sendNotifyWrite2ServerError();

	void sendNotifyWaitOutTimeError();

	void netWorkAvailableUI();

	void netWorkUnAvailableUI();

	void recoveryService();

	void sendNotifyStatus();

	void cancelNotify();

	int sendUAPheartUI(int timeLosed);

	boolean isReconetBynetNormal();

}
