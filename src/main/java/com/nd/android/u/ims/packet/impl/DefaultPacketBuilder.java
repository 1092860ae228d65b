/*
 * Builds protocol packets as byte arrays in one of two ways. Some methods use PacketWriter: they
 * first work out the body length, then call writeHeader with an op code, a sequence and that
 * length, then write the body fields in order. Others fill fixed 20- or 28-byte arrays by offset
 * through createHeader or buildTimedRequest. The public static sequence counter is also advanced
 * by DefaultMessagePacketBuilder. buildLoginRequest resets it to 1 and stores lastSync in
 * ConfigStore, which buildTimedRequest reads back. getInstance lazily creates one shared instance.
 */
package com.nd.android.u.ims.packet.impl;

import com.nd.android.u.d.util.XxteaCipher;
import com.nd.android.u.ims.codec.ByteUtil;
import com.nd.android.u.ims.codec.PacketWriter;
import com.nd.android.u.ims.packet.PacketBuilder;
import com.nd.android.u.settings.ConfigStore;

import java.util.UUID;

/**
 * 数据报构造接口的默认实现类。同时提供了静态方法getInstance()方便快速调用。
 *
 */
public class DefaultPacketBuilder implements PacketBuilder {
    
    private static DefaultPacketBuilder instance = null;
    
    /**
     * Builders that advance this counter increment it before writing, so the header carries the
     * new value. With the counter at 4, buildAckRequest writes 5 and leaves 5.
     */
    public static int sequence = 0;
    
    /**
     * 构造20字节的固定报头。
     * @param code 操作代码
     * @return byte[]
     */
    private byte[] createHeader(short code)
    {
    	// Layout is an int at 0, a short at 4, an int at 6, the op code as a short at 10, then
    	// ints at 12 and 16, filling 20 bytes. Nothing here reads the sequence counter.
    	byte[] result = new byte[20];
    	ByteUtil.writeIntAt(0x1D2D3D4D, result, 0);
        ByteUtil.writeShortAt(2, result, 4);
        ByteUtil.writeIntAt(0, result, 6);
        ByteUtil.writeShortAt(code, result, 10);
        ByteUtil.writeIntAt(0x1000000, result, 12);
        ByteUtil.writeIntAt(0, result, 16);
    	return result;
    }
    
    /**
     * 获取DefaultPacketBuilder单例。
     * @return DefaultPacketBuilder
     */
    public static DefaultPacketBuilder getInstance() {
        // The instance is created on the first call and returned unchanged afterwards.
        if (instance == null) {
            instance = new DefaultPacketBuilder();
        }
        return instance;
    }
    
    /**
     * 构造操作代码为7的报头。
     *
     * @return byte[]
     */
    @Override
    public byte[] buildPing() {
        // A ping is only the 20-byte fixed header with code 7, with no body and no sequence.
        return createHeader((short)0x07);
    }
    
    /**
     * 构造包含两个int参数的请求。
     *
     * @return byte[]
     */
    @Override
    public byte[] buildPairRequest(int op, int value) {
    	// The body is two 4-byte ints, hence the length 8 in the header.
    	sequence++;
		PacketWriter writer = new PacketWriter();
		writer.writeHeader(30011, sequence, 8);
		writer.writeInt(op);
		writer.writeInt(value);
        return writer.getBuffer();
    }
    
    /**
     * 构造一个通用请求：<br>
     * <block>
     * |--Finger Print---|-Ver(0)-|--LastSync(long)--|<br>
     * |---------Flag(0)-------------|---Op(short)---|<br>
     * |--param(int)-----|--param(int)---|<br>
     * </block>
     * 
     * @param op int，操作代码
     * @param intValue , int
     * @param intValue2 , int
     * @return byte[]
     */
    public byte[] buildTimedRequest(int op, int intValue, int intValue2) {
        // Layout is an int at 0, a short at 4, the lastSync long at 6, an int at 14, the op short
        // at 18, then the two int params at 20 and 24, filling all 28 bytes. No PacketWriter
        // header is written on this path.
        byte[] result = new byte[28];
        // Reads back what setLastSync last stored, such as the lastSync passed to
        // buildLoginRequest.
        long lastSync = ConfigStore.getInstance().getLastSync();
        
        ByteUtil.writeIntAt(54328, result, 0);
        ByteUtil.writeShortAt(0, result, 4);
        ByteUtil.writeLongAt(lastSync, result, 6);
        ByteUtil.writeIntAt(0, result, 14);
        ByteUtil.writeShortAt(op, result, 18);
        ByteUtil.writeIntAt(intValue, result, 20);
        ByteUtil.writeIntAt(intValue2, result, 24);
        return result;
    }
    
    /**
     * 构造登录数据报，同时重置序列号并保存lastSync。
     *
     * @return byte[]
     */
    public byte[] buildLoginRequest(String imId, long lastSync) {
        // Login restarts the shared counter, so this packet carries sequence 1 and the next
        // builder that increments writes 2.
        sequence = 1;
        ConfigStore.getInstance().setLastSync(lastSync);
        byte[] toInfo = ByteUtil.encodeString(imId);
        int size = toInfo.length;
        PacketWriter writer = new PacketWriter();
        // The body is only the encoded imId, so its encoded length is the whole body size.
        writer.writeHeader(117, sequence, size);
        writer.writeBytes(toInfo);
        return writer.getBuffer();
    }
    /**
     * 构造请求数据报：
<block>
|---Param1(byte)|---Param2(byte)|
|---String1|---String2|
</block>
     * 
     * @param stringValue String
     * @param stringValue2 String
     * @param intValue int，第一个参数
     * @param intValue2 int，第二个参数
     * @return byte[]
     */
    @Override
    public byte[] buildStringPairRequest(String stringValue, String stringValue2,
            int intValue, int intValue2) {
        byte[] longValueHex = ByteUtil.encodeString(stringValue);
        byte[] stringValueHex = ByteUtil.encodeString(stringValue2);
        // Two single bytes plus both encoded strings. Encodings of 5 and 7 bytes give a body of
        // 14.
        int size = longValueHex.length + 2 + stringValueHex.length;
        PacketWriter writer = new PacketWriter();
        // Sequence 0 is written, and the shared counter is neither read nor advanced.
        writer.writeHeader(502, 0, size);
        writer.writeByte(intValue);
        writer.writeByte(intValue2);
        writer.writeBytes(longValueHex);
        writer.writeBytes(stringValueHex);
        return writer.getBuffer();
    }
    
    /**
     * 构造消息数据报，使用并递增全局序列号。类型为10时消息内容加密并带长度。<br>
     * <block>
     * |--MessageType(byte)--|--Id(long)--|--Content--|<br>
     * </block>
     *
     * @param type int，消息类型
     * @param id long，对方ID
     * @param message String，消息内容
     * @return byte[]
     */
    @Override
    public byte[] buildMessage(int type, long id, String message) {
        byte[] messageData ;
        int tempByteLen;
        sequence++;
        // Type 10 takes the XxteaCipher path with a 2-byte length before the content. Any other
        // type writes the encoded string with no length field.
        if(type == 10) {
            messageData = XxteaCipher.encryptString(message, ConfigStore.getInstance().getSizes());
            tempByteLen = messageData.length;
            PacketWriter writer = new PacketWriter();
            // One type byte, 8 id bytes and the 2-byte length make 11. A 16-byte encryptString
            // result gives 27.
            writer.writeHeader(32, sequence, 9 + tempByteLen + 2);
            writer.writeByte(type);
            writer.writeLong(id);
            writer.writeShort(tempByteLen);
            writer.writeBytes(messageData);
            return writer.getBuffer();
        }
        else {
            messageData = ByteUtil.encodeString(message);
            tempByteLen = messageData.length;
            PacketWriter writer = new PacketWriter();
            // With no length prefix, 10 content bytes give a body of 19.
            writer.writeHeader(32, sequence, tempByteLen + 9);
            writer.writeByte(type);
            writer.writeLong(id);
            writer.writeBytes(messageData);
            return writer.getBuffer();
        }
    }
    
    /**
     * 构造消息数据报，使用指定的序列号。类型为10时消息内容加密并带长度。<br>
     * <block>
     * |--MessageType(byte)--|--Id(long)--|--Content--|<br>
     * </block>
     *
     * @param type int，消息类型
     * @param id long，对方ID
     * @param seq int，序列号
     * @param message String，消息内容
     * @return byte[]
     */
    @Override
    public byte[] buildMessageWithSeq(int type, long id, int seq, String message) {
        byte[] messageData ;
        int tempByteLen;
        // Same layout and branch as buildMessage, but seq comes from the caller and the shared
        // counter is untouched.
        if(type == 10) {
            messageData = XxteaCipher.encryptString(message, ConfigStore.getInstance().getSizes());
            tempByteLen = messageData.length;
            PacketWriter writer = new PacketWriter();
            writer.writeHeader(32, seq, 9 + tempByteLen + 2);
            writer.writeByte(type);
            writer.writeLong(id);
            writer.writeShort(tempByteLen);
            writer.writeBytes(messageData);
            return writer.getBuffer();
        }
        else {
            messageData = ByteUtil.encodeString(message);
            tempByteLen = messageData.length;
            PacketWriter writer = new PacketWriter();
            writer.writeHeader(32, seq, tempByteLen + 9);
            writer.writeByte(type);
            writer.writeLong(id);
            writer.writeBytes(messageData);
            return writer.getBuffer();
        }
    }
    
    /**
     * 构造查询报文：<br>
    <block>
    |---Op(short)--|---Class(String)--|<br>
    |---VarLen(byte)--|---Param(String)--|---Flag(short)--|
    </block>
     * 
     * @param op int，操作代码
     * @param classStr String
     * @param intVarLen int
     * @param param String
     * @param flag int
     * @return byte[]
     */
    @Override
    public byte[] buildTaggedRequest(int op, String classStr, int intVarLen, String param, int flag) {
        byte[] classStrHex;
        byte[] conditionHex;
        int n = 0;
        int size = 0;
        sequence++;
        
        classStrHex = ByteUtil.encodeString(classStr);
        n = classStrHex.length;
        conditionHex = ByteUtil.encodeString(param);
        
        // The 5 covers the 2-byte op, the 1-byte intVarLen and the 2-byte flag. A 4-byte class and
        // a 6-byte param give 15.
        size = n + 5;
        size += conditionHex.length;
        
        PacketWriter writer = new PacketWriter();
        writer.writeHeader(36864, sequence, size);
        writer.writeShort(op);
        writer.writeBytes(classStrHex);
        writer.writeByte(intVarLen);
        writer.writeBytes(conditionHex);
        writer.writeShort(flag);
        return writer.getBuffer();
    }
    
    /**
     * 构造长整型列表作为参数的数据报，不递增序列号：
     * <block>
     * |---Count(short)--|<br>
     * |--id(long)--|--...--|<br>
     * </block>
     *
     * @param count int，写入的数量，取idList的前count项
     * @param idList long[]，数据报参数表
     * @return byte[] 
     */
    @Override
    public byte[] buildIdListRequest(int count, long[] idList) {
        // Each id takes 8 bytes after a 2-byte count, so count 3 gives 26 and count 0 gives 2.
        int size = count * 8 + 2;
        PacketWriter writer = new PacketWriter();
        // The counter is read but not advanced, so this packet carries the same sequence as the
        // packet last built by an incrementing method.
        writer.writeHeader(36867, sequence, size);
        writer.writeShort(count);
        // count must not exceed idList.length, or idList[i] throws ArrayIndexOutOfBoundsException.
        // Ids past count are left out.
        for(int i = 0; i < count; i++) {
            writer.writeLong(idList[i]);
        }
        return writer.getBuffer();
    }
    
    /**
     * 构造ACK报文：
     * <block>
     * |--dataHash(long)--|<br>
     * </block>
     * 
     * @param dataHash long，数据报参数
     * @return byte[]
     */
    @Override
    public byte[] buildAckRequest(long dataHash) {
        sequence++;
        PacketWriter writer = new PacketWriter();
        writer.writeHeader(30030, sequence, 8);
        // The body is just the 8-byte hash.
        writer.writeLong(dataHash);
        return writer.getBuffer();
    }
    
    /**
     * 构造带三个长整型参数的报文：<br>
     * <block>
     * |----param1(long)-|--param2(long)---|--param3(long)--|<br>
     * </block>
     *
     * @return byte[]
     */
    @Override
    public byte[] buildMessageAck(long uid, long lsid, long timestamp) {
        sequence++;
        PacketWriter writer = new PacketWriter();
        // Three 8-byte longs make the 24-byte body.
        writer.writeHeader(36877, sequence, 24);
        writer.writeLong(uid);
        writer.writeLong(lsid);
        writer.writeLong(timestamp);
        return writer.getBuffer();
    }


    /** 构造语音文件上传报文：0x5000
     *
     * @param destId long
     * @param toImId String，未使用
     * @param voiceLen long，语音的长度
     * @param fileName String
     * @param sessionToken String
     * @param seq int，用作报头中的序列号
     * @return byte[]
     */
    @Override
    public byte[] buildVoiceUpload(long destId, String toImId, long voiceLen, String fileName,
            String sessionToken, int seq) {
        // A fresh random UUID string of 36 characters is written for each upload.
        String destScid = UUID.randomUUID().toString();
        int size = 0;
        String voiceFileName = "androidVoice" + System.currentTimeMillis() + ".amr";
        String opParam = "";
        if (destScid != null) {
            size += destScid.length();
        }
        if (opParam != null) {
            size += opParam.length();
        }
        if (voiceFileName != null) {
            size += voiceFileName.length();
        }
        // A null sessionToken or fileName adds nothing to the size. The size counts String.length(),
        // which is UTF-16 characters, not encoded bytes.
        if (sessionToken != null) {
            size += sessionToken.length();
        }
        if (fileName != null) {
            size += fileName.length();
        }
        // Of these 39, the fixed-width fields written below account for 29: three longs, a short
        // and three single bytes.
        size += 39;
        
        PacketWriter writer = new PacketWriter();
        // seq takes the sequence slot here, and the shared counter is left unchanged.
        writer.writeHeader(20480,seq, size);
        writer.writeLong(destId);
        writer.writeLong(0L);
        writer.writeShort(1007);
        writer.writeByte(5);
        writer.writeString(destScid);
        writer.writeByte(3);
        writer.writeByte(0);
        writer.writeString(voiceFileName);
        writer.writeLong(voiceLen);
        writer.writeString(opParam);
        writer.writeString(sessionToken);
        writer.writeString(fileName);
        return writer.getBuffer();
    }
    
    @Override
    public byte[] buildStatusRequest() {
        sequence ++;
        // The freshly advanced counter goes into the first int param at offset 20 of the timed
        // request, since that layout has no sequence slot.
        return buildTimedRequest(119, sequence, 0);
    }

    @Override
    public byte[] buildLongListRequest(int count, long[] idList) {
        // A null idList throws NullPointerException here, before the counter advances.
        int idListLen = idList.length;
        sequence ++;
		PacketWriter writer = new PacketWriter();
		// 2 bytes for count plus 8 per id. Every id is written, whatever count says. An empty list
		// gives a body of 2.
		writer.writeHeader(39, sequence, idListLen * 8 + 2);
		writer.writeShort(count);
        for (int i = 0; i < idListLen; ++i) {
        	writer.writeLong(idList[i]);
        }
        return writer.getBuffer();
    }

    @Override
    public byte[] buildSyncRequest() {
        sequence ++;
        // Same pattern as buildStatusRequest, with op 17 and the new counter value at offset 20.
        return buildTimedRequest(17, sequence, 0);
    }

    @Override
    public byte[] buildKeepAlive() {
        // Keep-alives carry 0 in both params and leave the counter as it is, so sending them does
        // not shift later sequences.
        return buildTimedRequest(1717, 0, 0);
    }

    @Override
    public byte[] buildCloseRequest() {
        // Advances the counter and sends the new value as the first param, like the status and
        // sync requests.
        sequence++;
        return buildTimedRequest(9, sequence, 0);
    }
    
    @Override
    public byte[] buildRelogin() {
    	// This and the builders below differ only in op code, pass 0 for both params and never
    	// advance the counter.
    	return buildTimedRequest(505, 0, 0);
    }
    
    @Override
    public byte[] buildNetworkUnavailable() {
    	return buildTimedRequest(506, 0, 0);
    }
    
    @Override
    public byte[] buildNetworkAvailable() {
    	return buildTimedRequest(507, 0, 0);
    }
    
    @Override
    public byte[] buildLoseLineRelogin() {
    	return buildTimedRequest(504, 0, 0);
    }
    
    @Override
    public byte[] buildGoOffline() {
        return buildTimedRequest(555, 0, 0);
    }
    
    @Override
    public byte[] buildExit() {
        return buildTimedRequest(556, 0, 0);
    }
    
    /**
     * Returns the value before the increment, unlike the builders that increment first. With the
     * counter at 5 it returns 5 and leaves 6, while buildAckRequest would write 6 and also leave
     * 6.
     */
    public synchronized int nextSequence() {
        int curSeq = sequence;
        sequence++;
        return curSeq;
    }
}
