package com.nd.android.ims.decoup;

import com.nd.android.u.ims.packet.MessagePacketBuilder;
import com.nd.android.u.ims.packet.PacketBuilder;
import com.nd.android.u.ims.packet.impl.DefaultMessagePacketBuilder;
import com.nd.android.u.ims.packet.impl.DefaultPacketBuilder;
import com.nd.android.ims.service.ImsStatus;
import com.nd.android.u.settings.ConfigStore;

/**
 * Thin facade that turns typed arguments into packets and hands each one to the status service.
 * Every method sends at least one packet and returns nothing.
 */
public class PacketSender {
    private ImsStatus imService;
    private PacketBuilder packetBuilder;
    private MessagePacketBuilder textPacketBuilder;
    private static PacketSender instance = null;

    /**
     * Creates the single instance on the first call; later calls return that same object.
     */
    public static PacketSender getInstance() {
        if (instance == null) {
            instance = new PacketSender();
        }
        return instance;
    }

    /**
     * The collaborators are fetched once here and kept for the life of the singleton.
     */
    private PacketSender() {
        imService = ImsStatus.getInstance();
        packetBuilder = DefaultPacketBuilder.getInstance();
        textPacketBuilder = DefaultMessagePacketBuilder.getInstance();
    }

    public void sendIntPair(int i, int i2) {
        imService.sendPacket(packetBuilder.buildPairRequest(i, i2));
    }

    public void sendLongText(int i, long j, String str) {
        imService.sendPacket(packetBuilder.buildMessage(i, j, str));
    }

    public void sendLongTextWithType(int i, long j, String str, int i2) {
        // A type-1 id-list request holding only j goes out before the message. These are two
        // separate sends, in that order.
        sendLongArrayWithType(1, new long[]{j});
        imService.sendPacket(packetBuilder.buildMessageWithSeq(i, j, i2, str));
    }

    public void sendLongArray(int i, long[] jArr) {
        imService.sendPacket(packetBuilder.buildIdListRequest(i, jArr));
    }

    public void sendLong(long j) {
        imService.sendPacket(packetBuilder.buildAckRequest(j));
    }

    public void sendTripleLong(long j, long j2, long j3) {
        imService.sendPacket(packetBuilder.buildTripleLongRequest(j, j2, j3));
    }

    public void sendLongStringPacket(long j, String str, long j2, String str2, String str3, int i) {
        // Same pattern as sendLongTextWithType: the type-1 list with j is sent before the voice
        // upload.
        sendLongArrayWithType(1, new long[]{j});
        imService.sendPacket(packetBuilder.buildVoiceUpload(j, str, j2, str2, str3, i));
    }

    public void sendStringMessage(String str) {
        // str does not travel in the packet. It is stored under key 0 of the config map, replacing
        // any earlier entry, and only a keep-alive is sent.
        ConfigStore.getInstance().setVerbose(true);
        ConfigStore.getInstance().getSortedMap().put(0, str);
        imService.sendPacket(packetBuilder.buildKeepAlive());
    }

    public void sendStringInt(String str, int i) {
        imService.sendPacket(textPacketBuilder.buildTextAck(str, i));
    }

    /**
     * i3 is accepted but never passed to the builder.
     */
    public void sendStringIntsPacket(String str, int i, int i2, int i3, String str2) {
        imService.sendPacket(textPacketBuilder.buildTextMessageWithSeq(str, i, i2, str2));
    }

    /**
     * i3 is ignored here too, and i4 goes to the builder ahead of str2.
     */
    public void sendStringIntsTyped(String str, int i, int i2, int i3, String str2, int i4) {
        imService.sendPacket(textPacketBuilder.buildTextMessage(str, i, i2, i4, str2));
    }

    public void sendComplexPacket(String str, int i, int i2, String str2, long j, String str3, String str4) {
        imService.sendPacket(textPacketBuilder.buildVoiceMessage(str, i, i2, str2, j, str3, str4));
    }

    public void sendStringLong(String str, int i, long j) {
        imService.sendPacket(textPacketBuilder.buildMediaAck(str, i, j));
    }

    public void sendLongIntsPacket(String str, int i, long j, int i2, int i3, String str2) {
        imService.sendPacket(textPacketBuilder.buildFileMessage(str, i, j, i2, i3, str2));
    }

    public void sendStringPair(String str, String str2, int i) {
        // Equivalent to sendStringPairWithCode with a code of 0.
        imService.sendPacket(packetBuilder.buildStringPairRequest(str, str2, i, 0));
    }

    public void sendStringPairWithCode(String str, String str2, int i, int i2) {
        imService.sendPacket(packetBuilder.buildStringPairRequest(str, str2, i, i2));
    }

    public void sendSyncRequest() {
        imService.sendPacket(packetBuilder.buildSyncRequest());
    }

    public void sendLongArrayWithType(int i, long[] jArr) {
        imService.sendPacket(packetBuilder.buildLongListRequest(i, jArr));
    }

    public void sendCloseRequest() {
        imService.sendPacket(packetBuilder.buildCloseRequest());
    }

    public void sendStatusRequest() {
        imService.sendPacket(packetBuilder.buildStatusRequest());
    }

    public void sendOp505() {
        imService.sendPacket(packetBuilder.buildOp505());
    }

    public void sendOp555() {
        imService.sendPacket(packetBuilder.buildOp555());
    }

    public void sendOp556() {
        imService.sendPacket(packetBuilder.buildOp556());
    }

    public void sendOp506() {
        imService.sendPacket(packetBuilder.buildOp506());
    }

    public void sendOp507() {
        imService.sendPacket(packetBuilder.buildOp507());
    }

    public void sendOp504() {
        imService.sendPacket(packetBuilder.buildOp504());
    }

    public void sendDefaultFive() {
        // Fixed form with empty strings, 1 and code 5. sendDefaultSeven differs only in using code
        // 7.
        imService.sendPacket(packetBuilder.buildStringPairRequest("", "", 1, 5));
    }

    public void sendDefaultSeven() {
        imService.sendPacket(packetBuilder.buildStringPairRequest("", "", 1, 7));
    }
}
