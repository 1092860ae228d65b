package com.nd.android.u.ims.packet;

import android.os.Bundle;

import com.nd.android.core.api.RemoteService;
import com.nd.android.u.ims.protocol.PacketHeader;

/**
 * 消息发送状态通知监听器。<br/>
 *
 */
public interface MessageStatusListener {

    /**
     * 报文已经发送到网络。
     * @param ds 对应的报文
     * @param params 参数包
     */
    public abstract void notifySent(PacketHeader ds, Bundle params);
    
    /**
     * 报文已经发送到网络。
     * @param ds 对应的报文
     * @param params 参数包
     * @param callback 远程回调
     */
    public abstract void notifySentWithCallback(PacketHeader ds, Bundle params, RemoteService callback);
    
    /**
     * 报文已经发送到网络。
     * @param ds 对应的报文
     * @param callback 远程回调
     */
    public abstract void notifySentWithListener(PacketHeader ds, RemoteService callback);
    
    /**
     * 报文发送失败。
     * @param ds 对应的报文
     * @param params Bundle
     */
    public abstract void notifyFailed(PacketHeader ds, Bundle params);
    
    /**
     * 报文发送失败。
     * @param ds 对应的报文
     * @param params Bundle
     * @param callback 远程回调
     */
    public abstract void notifyFailedWithCallback(PacketHeader ds, Bundle params, RemoteService callback);

    /**
     * 报文发送失败。
     * @param ds 对应的报文
     * @param listener 远程回调
     */
    public abstract void notifyFailedWithListener(PacketHeader ds, RemoteService listener);
    
    /**
     * 被发送消息进度通知。
     * @param ds
     * @param params Bundle，传送进度信息
     */
    public abstract void notifyProgress(PacketHeader ds, Bundle params);
    
    /**
     * 被发送消息进度通知。
     * @param ds
     * @param params Bundle
     * @param callback 远程回调
     */
    public abstract void notifyProgressWithCallback(PacketHeader ds, Bundle params, RemoteService callback);

    /**
     * 被发送消息进度通知。
     * @param ds
     * @param listener 远程回调
     */
    public abstract void notifyProgressWithListener(PacketHeader ds, RemoteService listener);

    /**
     * 报文传输完成。
     * @param ds PacketHeader
     * @param params 完成参数
     * @param callback 远程服务回调
     */
    public abstract void notifyComplete(PacketHeader ds, Bundle params, RemoteService callback);

    /**
     * 报文传输完成。
     * @param ds PacketHeader
     */
    public abstract void notifyCompleteWithListener(PacketHeader ds, RemoteService listener);

    /**
     * 报文传输被取消。
     * @param ds PacketHeader
     */
    public abstract void notifyCancelled(PacketHeader ds, RemoteService listener);
}
