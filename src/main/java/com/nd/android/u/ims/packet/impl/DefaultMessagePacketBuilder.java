package com.nd.android.u.ims.packet.impl;

import com.nd.android.u.ims.codec.ByteUtil;
import com.nd.android.u.ims.codec.PacketWriter;
import com.nd.android.u.ims.packet.MessagePacketBuilder;

import java.util.UUID;

/**
 * 默认实现类。同时实现了静态getInstance()方法。
 *
 */
public class DefaultMessagePacketBuilder implements MessagePacketBuilder {

    private static DefaultMessagePacketBuilder instance = null;
    
    /**
     * 返回DefaultMessagePacketBuilder单例。
     *
     * @return DefaultMessagePacketBuilder
     */
    public static DefaultMessagePacketBuilder getInstance() {
        if(instance == null) {
            instance = new DefaultMessagePacketBuilder();
        }
        return instance;
    }
    
    /**
     * Body is the encoded strTo followed by a two-byte idFrom, hence size + 2.
     */
    public byte[] buildStringPacket(int op, String strTo, int idFrom) {
        byte[] toInfo;
        int size;
        byte[] respData;
        // Increments the counter shared with DefaultPacketBuilder, so message and control packets
        // share one sequence series.
        DefaultPacketBuilder.sequence++;
        toInfo = ByteUtil.encodeString(strTo);
        size = toInfo.length;
        PacketWriter writer = new PacketWriter();
        writer.writeHeader(op, DefaultPacketBuilder.sequence, size + 2);
        writer.writeBytes(toInfo);
        writer.writeShort(idFrom);
        respData = writer.getBuffer();
        return respData;
    }

    

    /**
     * 构造一个应答数据报：
     *
     * @param strTo String，成员ID
     * @param idFrom int
     * @return byte[]
     */
    @Override
    public byte[] buildTextAck(String strTo, int idFrom) {
        // The timestamp argument becomes the trailing two-byte idFrom field.
        return buildStringPacket(0xFE01, strTo, idFrom);
    }
    
    /**
     * 
     * @param strTo String，成员ID
     * @param param1 int，消息类型
     * @param param2 int
     * @param seq int，用作报头中的序列号
     * @param body String，消息体
     * @return byte[]
     */
    @Override
    public byte[] buildTextMessageWithSeq(String strTo, int param1, int param2, int seq, String body) {
        byte[] toInfo;
        int size;
        byte[] msgContent;

        toInfo = ByteUtil.encodeString(strTo);
        size = toInfo.length;
        msgContent = ByteUtil.encodeString(body);
        int contentLen = msgContent.length;

        PacketWriter writer = new PacketWriter();
        // seq is written as the header sequence, and the shared counter is not advanced. The 4
        // covers the two short params. For example, a 6-byte ID and 10-byte body give 20.
        writer.writeHeader(0xFE40, seq, size + 4 + contentLen);
        writer.writeBytes(toInfo);
        writer.writeShort(param1);
        writer.writeShort(param2);
        writer.writeBytes(msgContent);
        byte[] respData = writer.getBuffer();
        return respData;
    }
    
    @Override
    public byte[] buildTextMessage(String strTo, int param1, int param2, String body) {
        DefaultPacketBuilder.sequence++;
        byte[] toInfo;
        int size;
        byte[] msgContent;
        toInfo = ByteUtil.encodeString(strTo);
        size = toInfo.length;
        msgContent = ByteUtil.encodeString(body);
        int contentLen = msgContent.length;
        PacketWriter writer = new PacketWriter();
        writer.writeHeader(0xFE40, DefaultPacketBuilder.sequence, size + 4 + contentLen);
        writer.writeBytes(toInfo);
        writer.writeShort(param1);
        writer.writeShort(param2);
        writer.writeBytes(msgContent);
        byte[] respData = writer.getBuffer();
        return respData;
    }
    
    /**
     * 构造语音消息数据报。
     * @param destUserId String，成员ID
     * @param messageType int
     * @param extra int
     * @param opParam String，未使用
     * @param voiceLen long
     * @param fileName String
     * @param sessionToken String
     * @return byte[]
     */
    @Override
    public byte[] buildVoiceMessage(String destUserId, int messageType, int extra,
            String opParam, long voiceLen, String fileName, String sessionToken) {
        DefaultPacketBuilder.sequence++;
        byte[] toInfo = ByteUtil.encodeString(destUserId);
        int toLen = toInfo.length;

        String destScid = UUID.randomUUID().toString();
        int size = 0;
        String voiceFileName = "androidVoice" + System.currentTimeMillis() + ".amr";
        // The opParam argument is ignored and an empty string is always written in its place.
        String opParams = "";
        if (destScid != null) {
            size += destScid.length();
        }
        if (opParams != null) {
            size += opParams.length();
        }
        if (voiceFileName != null) {
            size += voiceFileName.length();
        }
        // A null sessionToken or fileName adds nothing to the size, which counts characters, not
        // encoded bytes.
        if (sessionToken != null) {
            size += sessionToken.length();
        }
        if (fileName != null) {
            size += fileName.length();
        }
        
        PacketWriter writer = new PacketWriter();
        // Two shorts, two single bytes and one long make 14 of the 24. The remaining 10 match the
        // allowance buildVoiceUpload makes beyond its fixed-width fields for the same five
        // strings.
        size += 24;
        writer.writeHeader(0xFE40, DefaultPacketBuilder.sequence, size + toLen);
        writer.writeBytes(toInfo);
        writer.writeShort(messageType);
        writer.writeShort(extra);
        writer.writeString(destScid);
        writer.writeByte(3);
        writer.writeByte(0);
        writer.writeString(voiceFileName);
        writer.writeLong(voiceLen);
        writer.writeString(opParams);
        writer.writeString(sessionToken);
        writer.writeString(fileName);

        byte[] respData = writer.getBuffer();
        return respData;
    }
    
    /**
     * 构造一个应答数据报：
     *
     * @param strTo String，成员ID
     * @param param1 int
     * @param param2 long
     * @return byte[]
     */
    @Override
    public byte[] buildMediaAck(String strTo, int param1, long param2) {
        byte[] toInfo;
        int size;
        byte[] respData;

        DefaultPacketBuilder.sequence++;
        toInfo = ByteUtil.encodeString(strTo);
        size = toInfo.length;
        PacketWriter writer = new PacketWriter();
        // 10 is the two-byte param1 plus the eight-byte param2. A 6-byte ID gives 16.
        writer.writeHeader(0xFE41, DefaultPacketBuilder.sequence, size + 10);
        writer.writeBytes(toInfo);
        writer.writeShort(param1);
        writer.writeLong(param2);
        respData = writer.getBuffer();
        return respData;
    }
    

    @Override
    public byte[] buildFileMessage(String strTo, int param1, long param2, int param3, int moveId,
            String body) {

        DefaultPacketBuilder.sequence++;

        byte[] toInfo = ByteUtil.encodeString(strTo);
        int size = toInfo.length;
        byte[] msgContent = ByteUtil.encodeString(body);
        int contentLen = msgContent.length;
        // 13 is a short, a long, a short and a byte (2 + 8 + 2 + 1).
        size += contentLen + 13;

        byte[] respData;
        PacketWriter writer = new PacketWriter();
        writer.writeHeader(0xFE26, DefaultPacketBuilder.sequence, size);
        writer.writeBytes(toInfo);
        writer.writeShort(param1);
        writer.writeLong(param2);
        writer.writeShort(param3);
        // Here moveId is written into the body as a single byte, not used as the sequence as in
        // buildTextMessageWithSeq.
        writer.writeByte(moveId);
        writer.writeBytes(msgContent);
        respData = writer.getBuffer();
        return respData;
    }
}
