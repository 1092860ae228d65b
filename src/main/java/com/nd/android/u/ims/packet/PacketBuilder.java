/*
 * Declares builders that each return one ready-to-send packet as a byte array.
 * DefaultPacketBuilder implements all of them. Some of its methods advance a shared sequence
 * counter, while others write a caller's seq, the current counter value, 0, or no sequence at all.
 */
package com.nd.android.u.ims.packet;

/**
 * 数据报构造接口。
 *
 */
public interface PacketBuilder {
    
    public byte[] buildPing();
    
    public byte[] buildStringPairRequest(String stringValue, String stringValue2,
            int intValue, int intValue2);

    public byte[] buildPairRequest(int intValue, int intValue2);
    
    public byte[] buildTaggedRequest(int intValue, String stringValue, int intValue2,
            String stringValue2, int intValue3);

    /**
     * In the default builder this advances the shared counter and writes the new value as the
     * header sequence.
     */
    public byte[] buildMessage(int type, long id, String message);
    
    /**
     * seq is written into the header as given, and unlike buildMessage the shared sequence
     * counter is not advanced.
     */
    public byte[] buildMessageWithSeq(int type, long id, int seq, String message);

    /**
     * In the default builder the current sequence is reused without advancing it.
     */
    public byte[] buildIdListRequest(int count, long[] idList);

    public byte[] buildAckRequest(long dataHash);

    public byte[] buildVoiceUpload(long destId, String sourceFile, long voiceLength,
            String portraitUrl, String sessionToken, int seq);

    public byte[] buildMessageAck(long uid, long lsid, long timestamp);

    public byte[] buildStatusRequest();

    public byte[] buildLongListRequest(int count, long[] idList);

    public byte[] buildSyncRequest();

    /**
     * The default keep-alive carries no sequence and leaves the counter unchanged.
     */
    public byte[] buildKeepAlive();

    public byte[] buildCloseRequest();
    
    public byte[] buildRelogin();
    
    public byte[] buildNetworkUnavailable();
    
    public byte[] buildNetworkAvailable();
    
    public byte[] buildLoseLineRelogin();
    
    public byte[] buildGoOffline();
    
    public byte[] buildExit();
}
