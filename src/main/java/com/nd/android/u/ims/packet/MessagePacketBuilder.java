package com.nd.android.u.ims.packet;

/**
 * 消息数据报构造接口。
 *
 */
public interface MessagePacketBuilder {
    
    /**
     * In the default builder the timestamp follows the member ID as a two-byte field.
     */
    public abstract byte[] buildTextAck(String sourceId, int timestamp);
    
    /**
     * The default builder puts seq into the header's sequence slot and does not touch the shared
     * counter.
     */
    public abstract byte[] buildTextMessageWithSeq(String sourceId, int messageType, int extra, int seq, String content);
    
    /**
     * Unlike buildTextMessageWithSeq, the default builder takes this packet's sequence from the
     * shared DefaultPacketBuilder counter.
     */
    public abstract byte[] buildTextMessage(String sourceId, int messageType, int extra, String content);
    
    /**
     * 构造语音消息数据报。
     * @param sourceId String，成员ID
     * @param messageType int
     * @param extra int
     * @param timestamp String
     * @param fileLength long
     * @param portraitUrl String
     * @param sessionToken String
     * @return byte[]
     */
    public abstract byte[] buildVoiceMessage(String sourceId, int messageType, int extra, String timestamp, long fileLength, String portraitUrl, String sessionToken);

    /**
     * 构造一个应答数据报：
     *
     * @param senderId String，成员ID
     * @param noteType int
     * @param mediaId long
     * @return byte[]
     */
    public abstract byte[] buildMediaAck(String senderId, int noteType, long mediaId);
    
    /**
     * 构造文件消息数据报。
     * @param stringValue String，成员ID
     * @param intValue int，文件的类型
     * @param longValue long，文件的大小
     * @param intValue2  int
     * @param intValue3  int
     * @param stringValue2  String
     * @return byte[]
     */
    public abstract byte[] buildFileMessage(String stringValue, int intValue, long longValue,
            int intValue2, int intValue3, String stringValue2);
    
}
