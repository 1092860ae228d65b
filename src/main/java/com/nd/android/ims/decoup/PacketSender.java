/*
 * Turns calls into packets and hands each one straight to ImsStatus.sendPacket. A lazily created
 * singleton holds the ImsStatus instance and two builders: a PacketBuilder for requests, acks,
 * lifecycle and network-state packets, and a MessagePacketBuilder for text, voice, file and
 * media-ack packets. Most methods build one packet and send it. sendMessageWithSeq and
 * sendVoiceUpload first send a one-id list through sendLongArrayWithType, and sendKeepAlive also
 * writes to ConfigStore before sending.
 */
package com.nd.android.ims.decoup;

import com.nd.android.u.ims.packet.MessagePacketBuilder;
import com.nd.android.u.ims.packet.PacketBuilder;
import com.nd.android.u.ims.packet.impl.DefaultMessagePacketBuilder;
import com.nd.android.u.ims.packet.impl.DefaultPacketBuilder;
import com.nd.android.ims.service.ImsStatus;
import com.nd.android.u.settings.ConfigStore;

public class PacketSender {
    private ImsStatus imService;
    private PacketBuilder packetBuilder;
    private MessagePacketBuilder textPacketBuilder;
    /**
     * Null until the first getInstance call; after that, every caller gets this same object.
     */
    private static PacketSender instance = null;

    public static PacketSender getInstance() {
        if (instance == null) {
            instance = new PacketSender();
        }
        return instance;
    }

    /**
     * Fetches the three collaborators once, so every later send goes through these same objects.
     */
    private PacketSender() {
        imService = ImsStatus.getInstance();
        packetBuilder = DefaultPacketBuilder.getInstance();
        textPacketBuilder = DefaultMessagePacketBuilder.getInstance();
    }

    public void sendIntPair(int i, int i2) {
        imService.sendPacket(packetBuilder.buildPairRequest(i, i2));
    }

    public void sendMessage(int channel, long chatId, String content) {
        imService.sendPacket(packetBuilder.buildMessage(channel, chatId, content));
    }

    public void sendMessageWithSeq(int channel, long chatId, String content, int seq) {
        // An id-list request holding only chatId goes out before the message. These are two
        // separate sends, in that order.
        sendLongArrayWithType(1, new long[]{chatId});
        imService.sendPacket(packetBuilder.buildMessageWithSeq(channel, chatId, seq, content));
    }

    public void sendLongArray(int count, long[] idList) {
        imService.sendPacket(packetBuilder.buildIdListRequest(count, idList));
    }

    public void sendAck(long lsid) {
        imService.sendPacket(packetBuilder.buildAckRequest(lsid));
    }

    public void sendMessageAck(long uid, long lsid, long timestamp) {
        imService.sendPacket(packetBuilder.buildMessageAck(uid, lsid, timestamp));
    }

    public void sendVoiceUpload(long destId, String file, long duration, String transferId, String sessionToken, int seq) {
        // Same pattern as sendMessageWithSeq: the one-id list with destId goes before the voice
        // upload.
        sendLongArrayWithType(1, new long[]{destId});
        imService.sendPacket(packetBuilder.buildVoiceUpload(destId, file, duration, transferId, sessionToken, seq));
    }

    public void sendKeepAlive(String uniqueId) {
        // The id is not in the packet. It is stored under key 0 of the config map, replacing
        // any earlier entry, and only a keep-alive is sent.
        ConfigStore.getInstance().setVerbose(true);
        ConfigStore.getInstance().getSortedMap().put(0, uniqueId);
        imService.sendPacket(packetBuilder.buildKeepAlive());
    }

    public void sendStringInt(String str, int i) {
        imService.sendPacket(textPacketBuilder.buildTextAck(str, i));
    }

    /**
     * i3 is accepted but never passed on; only sourceId, messageType, extra and content reach
     * buildTextMessage.
     */
    public void sendTextMessage(String sourceId, int messageType, int extra, int i3, String content) {
        imService.sendPacket(textPacketBuilder.buildTextMessage(sourceId, messageType, extra, content));
    }

    /**
     * i3 is ignored here too, and seq goes to the builder ahead of content.
     */
    public void sendTextMessageWithSeq(String sourceId, int messageType, int extra, int i3, String content, int seq) {
        imService.sendPacket(textPacketBuilder.buildTextMessageWithSeq(sourceId, messageType, extra, seq, content));
    }

    public void sendVoiceMessage(String sourceId, int messageType, int extra, String fileName, long fileSize, String fileKey, String sessionToken) {
        imService.sendPacket(textPacketBuilder.buildVoiceMessage(sourceId, messageType, extra, fileName, fileSize, fileKey, sessionToken));
    }

    /**
     * Builds a media-ack packet through the text builder, not the request builder, from owner,
     * lsid and timestamp.
     */
    public void sendStringLong(String owner, int lsid, long timestamp) {
        imService.sendPacket(textPacketBuilder.buildMediaAck(owner, lsid, timestamp));
    }

    /**
     * All six arguments go unchanged and in the same order to buildFileMessage.
     */
    public void sendLongIntsPacket(String str, int i, long j, int i2, int i3, String str2) {
        imService.sendPacket(textPacketBuilder.buildFileMessage(str, i, j, i2, i3, str2));
    }

    /**
     * Same packet as sendStringPairWithCode with a code of 0; for example, sendStringPair(a, b, 1)
     * sends what sendStringPairWithCode(a, b, 1, 0) sends.
     */
    public void sendStringPair(String str, String str2, int i) {
        imService.sendPacket(packetBuilder.buildStringPairRequest(str, str2, i, 0));
    }

    public void sendStringPairWithCode(String str, String str2, int i, int i2) {
        imService.sendPacket(packetBuilder.buildStringPairRequest(str, str2, i, i2));
    }

    public void sendSyncRequest() {
        imService.sendPacket(packetBuilder.buildSyncRequest());
    }

    /**
     * Uses buildLongListRequest, whereas sendLongArray uses buildIdListRequest with the same
     * arguments; sendMessageWithSeq and sendVoiceUpload call this one with count 1.
     */
    public void sendLongArrayWithType(int count, long[] idList) {
        imService.sendPacket(packetBuilder.buildLongListRequest(count, idList));
    }

    /**
     * This and the lifecycle and network-state sends below take no arguments; each builder call
     * makes the whole packet.
     */
    public void sendCloseRequest() {
        imService.sendPacket(packetBuilder.buildCloseRequest());
    }

    public void sendStatusRequest() {
        imService.sendPacket(packetBuilder.buildStatusRequest());
    }

    public void sendRelogin() {
        imService.sendPacket(packetBuilder.buildRelogin());
    }

    public void sendGoOffline() {
        imService.sendPacket(packetBuilder.buildGoOffline());
    }

    public void sendExit() {
        imService.sendPacket(packetBuilder.buildExit());
    }

    public void sendNetworkUnavailable() {
        imService.sendPacket(packetBuilder.buildNetworkUnavailable());
    }

    public void sendNetworkAvailable() {
        imService.sendPacket(packetBuilder.buildNetworkAvailable());
    }

    public void sendLoseLineRelogin() {
        imService.sendPacket(packetBuilder.buildLoseLineRelogin());
    }

    /**
     * A string-pair request with both strings empty, third value 1 and code 5; sendDefaultSeven
     * differs only in using code 7.
     */
    public void sendDefaultFive() {
        imService.sendPacket(packetBuilder.buildStringPairRequest("", "", 1, 5));
    }

    public void sendDefaultSeven() {
        imService.sendPacket(packetBuilder.buildStringPairRequest("", "", 1, 7));
    }
}
