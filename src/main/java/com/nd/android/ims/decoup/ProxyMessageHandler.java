/*
 * Implements RemoteService as a relay: most calls pass straight to one of three objects set from
 * outside, a StatusListener, a ServiceCallback and a LogListener, and the rest do nothing or
 * return fixed values. These three are stored by setStatusListener, setCallback and setLogListener
 * and used without null checks, so each must be set before any method that forwards to it runs, or
 * a NullPointerException follows. getInstance hands out a shared DataDecoupImpl, so callers get
 * that subclass rather than this class itself. Many methods forward to a target with a different
 * name, such as save to onStartup, so the target has to be read from each body.
 */
package com.nd.android.ims.decoup;

import android.os.Bundle;

import com.nd.android.core.api.LogListener;
import com.nd.android.core.api.RemoteService;
import com.nd.android.core.api.ServiceCallback;
import com.nd.android.core.api.StatusListener;

public class ProxyMessageHandler implements RemoteService {

    /**
     * Shared by every getInstance caller; null until the first call creates a DataDecoupImpl.
     */
    protected static ProxyMessageHandler instance = null;
    /**
     * Receives outgoing events such as bundles, messages and recorded events; set only by
     * setCallback.
     */
    private ServiceCallback callback;
    /**
     * Set only by setLogListener; the session, flush, save, load, cache and lock methods all
     * forward to it.
     */
    private LogListener sessionHandler;
    /**
     * Set only by setStatusListener; connection state, names, the login packet and many incoming
     * data calls go to it.
     */
    protected StatusListener listener;


    public static ProxyMessageHandler getInstance() {
        if (instance == null) {
            instance = new DataDecoupImpl();
        }
        return instance;
    }

    /**
     * clearSession and resetState only stop and start the status listener; nothing in this object
     * changes.
     */
    @Override
    public void clearSession() {

        listener.stop();
    }

    @Override
    public void resetState() {

        listener.start();
    }

    @Override
    public boolean isConnected() {
      return listener.isActive();
    }

    @Override
    public String getName() {
        return listener.getName();
    }

    @Override
    public String getLabel() {
        return listener.getLabel();
    }

    @Override
    public boolean isReady() {
        return listener.isReady();
    }



    /**
     * Forwarding renames the call: startSession calls onLogout and stopSession calls onKickedOut,
     * so the effect is whatever the LogListener does for those events.
     */
    public boolean hasSession() {
        return sessionHandler.hasValidCredentials();
    }

    public void startSession() {

        sessionHandler.onLogout();
    }

    public void stopSession() {

        sessionHandler.onKickedOut();
    }

    /**
     * flush, save, load, clearCache, lock and unlock each make one LogListener call under another
     * name: clearNotifications, onStartup, onConnectionLost, onAuthFailed, onForbidden and
     * onNotFound.
     */
    @Override
    public void flush() {

        sessionHandler.clearNotifications();
    }

    @Override
    public void save() {

        sessionHandler.onStartup();
    }

    @Override
    public void load() {

        sessionHandler.onConnectionLost();
    }

    @Override
    public void clearCache() {

        sessionHandler.onAuthFailed();
    }

    @Override
    public void lock() {

        sessionHandler.onForbidden();
    }

    @Override
    public void unlock() {

        sessionHandler.onNotFound();
    }

    /**
     * Returns the LogListener's result for requestType unchanged.
     */
    public int getSessionState(int requestType) {
        return sessionHandler.validateSession(requestType);
    }

    /**
     * Fixed answers follow: getMode, getStatus and getCount always return 0, while isActive and
     * setConnecting always return true whatever their input.
     */
    @Override
    public int getMode() {
        return 0;
    }

    /**
     * The settle and online-status calls have empty bodies, so the seq, accepted flag and status
     * passed here are dropped.
     */
    @Override
    public void settlePendingAndNotify(int seq, boolean accepted) {

    }

    @Override
    public void setOnlineStatus(int status, boolean changed) {

    }

    @Override
    public void setStatusListener(StatusListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isActive() {
         return true;
    }

    @Override
    public void reconnect() {

    }

    @Override
    public void stop() {

    }

    /**
     * Unlike stop, which does nothing, this reports the code to the callback as a status change.
     */
    @Override
    public void stopWithCode(int code) {
        callback.onStatusChanged(code);
    }


    @Override
    public void start() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    /**
     * Goes to the status listener, whereas sendBundle passes its bundle to the callback's
     * onBundle.
     */
    @Override
    public void handleBundle(Bundle b) {
        listener.onBundle(b);

    }

    @Override
    public void initialize() {

    }

    @Override
    public void release() {

    }

    @Override
    public byte[] getLoginPacket() {
        // Only the login packet has a source here. The other packets are always null.
        return listener.getLoginPacket();
    }

    @Override
    public byte[] getStatusPacket() {
        return null;
    }

    @Override
    public byte[] getClosePacket() {
        return null;
    }

    @Override
    public byte[] getSyncPacket() {
        return null;
    }

    @Override
    public byte[] getPingPacket() {
        return null;
    }

    /**
     * setTimestamp goes to the callback and setTimestampWithType to the listener, so the two reach
     * different objects.
     */
    @Override
    public void setTimestamp(long timestamp) {
        callback.onTimestamp(timestamp);
    }

    @Override
    public void refresh() {
    }

    @Override
    public void setTimestampWithType(long timestamp, int type) {
        listener.onTimestampWithType(timestamp, type);
    }

    @Override
    public void handleFileMessage(long sender, long lsid, long idx, String owner, String key, int type, long pushtime) {
        listener.onFileMessage(sender, lsid, idx, owner, key, type, pushtime);
    }

    @Override
    public void setSignature(long uid, String sign) {
        listener.onSignatureChanged(uid, sign);
    }

    @Override
    public void handleLoginResult(boolean accepted) {
    }

    @Override
    public boolean setConnecting(boolean connecting) {
        return true;
    }

    @Override
    public void setCallback(ServiceCallback callback) {
        this.callback = callback;
    }

    @Override
    public void setLogListener(LogListener logListener) {
        this.sessionHandler = logListener;
    }

    @Override
    public int getStatus(int code) {
        return 0;
    }

    @Override
    public int getCount() {
        return 0;
    }

    /**
     * All seven arguments pass through unchanged and in the same order.
     */
    @Override
    public void handleBundleFull(Bundle data, int type, int cmd, String owner, String key, long lsid, long lastpost) {
        listener.onBundleFull(data, type, cmd, owner, key, lsid, lastpost);
    }

    @Override
    public void handleOfflineMessage(Bundle data, int type, int cmd, String info, long lsid, long lastpost) {

        listener.onOfflineMessage(data, type, cmd, info, lsid, lastpost);
    }

    @Override
    public void handleBundleWithType(Bundle data, int type) {
        callback.onBundleWithType(data, type);
    }

    @Override
    public void setNamedString(String namespace, int type, String value) {
        callback.onNamedString(namespace, type, value);

    }

    /**
     * setLongWithTypes goes to the listener with both types, while setLongWithType goes to the
     * callback's onLongMessage.
     */
    @Override
    public void setLongWithTypes(String input, long longValue, int type1, int type2) {
        listener.onLongEvent(input, longValue, type1, type2);
    }

    @Override
    public void setLongWithType(String input, long longValue, int type) {
        callback.onLongMessage(input, longValue, type);
    }

    @Override
    public void setExtraFlag(int flag, boolean value) {

    }

    @Override
    public void setOptionFlag(int flag, boolean value) {

    }

    @Override
    public void settlePending(int seq, boolean accepted) {

    }

    @Override
    public void sendBundle(Bundle data) {
        callback.onBundle(data);
    }

    /**
     * notifySendFailed calls listener.onSendFailed, whereas forwardLoginTicket calls
     * listener.onLoginTicket, so the two reach different listener methods.
     */
    public void notifySendFailed(String messageId) {
        listener.onSendFailed(messageId);
    }

    /**
     * The send and dispatch methods go to the callback's Alt and Dispatch methods, not to the
     * plain ones the handle methods use; for example, handleMessageWithType calls onMessage, but
     * sendMessage calls onMessageAlt.
     */
    @Override
    public void sendBundleWithType(Bundle data, int type) {
        callback.onBundleAlt(data, type);
    }

    @Override
    public void sendMessageWithTime(String message, int action, long timestamp) {
        callback.onMessageAltWithTime(message, action, timestamp);
    }

    @Override
    public void sendMessage(String message, int action) {
        callback.onMessageAlt(message, action);
    }

    @Override
    public void sendLongMessage(String message, long longValue, int numericValue) {
        callback.onLongMessageAlt(message, longValue, numericValue);
    }

    @Override
    public void dispatchBundle(Bundle data, int type1) {
        callback.onBundleDispatch(data, type1);
    }

    public void forwardLoginTicket(String ticket) {
        listener.onLoginTicket(ticket);
    }

    /**
     * Passes status to the listener unchanged.
     */
    public void forwardStatus(int status) {
        listener.onStatus(status);
    }

    @Override
    public void dispatchBundleAlt(Bundle data, int type1) {
        callback.onBundleDispatchAlt(data, type1);
    }

    /**
     * Discards the ticket; DataDecoupImpl acts on it.
     */
    @Override
    public void handleLoginTicket(String ticket) {
    }

    @Override
    public void handleMessageWithType(String input, int type) {
        callback.onMessage(input, type);
    }

    @Override
    public void handleMessageWithTime(String input, int type, long timestamp) {
        callback.onMessageWithTime(input, type, timestamp);
    }

    /**
     * All twelve values pass in order, so the parameter tag fills the callback's label slot and
     * namespace fills its tag slot.
     */
    @Override
    public void recordDetailedEvent(String namespace, int action, long userId, int state, int flags,
            long firstId, long secondId, String tag, String value, long timestamp,
            boolean extra, int code) {
        callback.onDetailedEvent(namespace, action, userId, state, flags, firstId, secondId, tag, value,
            timestamp, extra, code);
    }

    @Override
    public void recordEventFlagged(String namespace, int action, long userId, int state, int flags,
            long firstId, long secondId, String tag, boolean value) {
        callback.onEventFlagged(namespace, action, userId, state, flags, firstId, secondId, tag, value);
    }

    /**
     * Of the record methods, only this one and recordLongRangeEvent go to the listener; the others
     * go to the callback.
     */
    @Override
    public void recordNamedEvent(String namespace, int action, long userId, int state, int flags,
            String tag, boolean value) {
        listener.onNamedEvent(namespace, action, userId, state, flags, tag, value);
    }

    @Override
    public void recordTimedEvent(String namespace, int action, long userId, long firstId, long secondId) {
        callback.onTimedEvent(namespace, action, userId, firstId, secondId);
    }

    /**
     * Names shift in the call: flags1 fills onLongEvent's action slot, flags2 the state, flags3
     * the flags and namespace the label.
     */
    @Override
    public void recordLongEvent(String input, long longValue, int flags1, int flags2, int flags3,
            String namespace) {
        callback.onLongEvent(input, longValue, flags1, flags2, flags3, namespace);
    }

    @Override
    public void recordLongRangeEvent(String input, long longValue, int flags1, int flags2, long firstId,
            long secondId) {
        listener.onLongRangeEvent(input, longValue, flags1, flags2, firstId, secondId);
    }

    /**
     * longValue2 becomes the callback's firstId, flags1 its action and flags2 its state.
     */
    @Override
    public void recordRangeEvent(String input, long longValue1, long longValue2, int flags1, int flags2) {
        callback.onRangeEvent(input, longValue1, longValue2, flags1, flags2);
    }

    /**
     * Returns the listener's answer as is; this method adds no check of its own.
     */
    @Override
    public boolean checkAccess(int cmd, String uid, String hashedPwd, int mode) {
        return listener.checkAccess(cmd, uid, hashedPwd, mode);
    }

}
