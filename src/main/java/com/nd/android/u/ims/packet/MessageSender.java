package com.nd.android.u.ims.packet;

import android.os.Bundle;

import com.nd.android.core.api.RemoteService;
import com.nd.android.u.ims.protocol.PacketHeader;

/**
 * 消息发送器接口。
 *
 */
public interface MessageSender {

    /**
     * 发送封包
     */
    public void send(PacketHeader ds, Bundle params);


    /**
     * 发送封包
     */
    public void sendWithCallback(PacketHeader ds, Bundle params, RemoteService connection);
    
    /**
     * 发送封包
     */
    public void sendWithListener(PacketHeader ds, RemoteService connection);
    
    /**
     * 重发一个封包，重发参数可在params中指定。
     * @param ds 待重发封包
     * @param params 重发参数
     */
    public abstract void resend(PacketHeader ds, Bundle params);
    
    /**
     * 重发一个封包，重发参数可在params中指定。
     * @param ds 待重发封包
     * @param params 重发参数
     */
    public abstract void resendWithCallback(PacketHeader ds, Bundle params, RemoteService callback);

    /**
     * 重发一个封包。
     * @param ds 待重发封包
     */
    public abstract void resendWithListener(PacketHeader ds, RemoteService listener);
    
    /**
     * 取消发送一个封包。
     */
    public abstract void cancel(PacketHeader ds, Bundle params, RemoteService callback);
    
    /**
     * 取消发送一个封包。
     */
    public abstract void cancelWithListener(PacketHeader ds, RemoteService listener);
    
    /**
     * 重试一个封包，重试参数可在params中指定。
     */
    public abstract void retry(PacketHeader ds, Bundle params, RemoteService listener);
    
    /**
     * 重试一个封包。
     */
    public abstract void retryWithListener(PacketHeader ds, RemoteService listener);
    
    /**
     * 终止一个正在进行的封包。
     */
    public abstract void abort(PacketHeader ds, Bundle params, RemoteService listener);
    
    /**
     * 终止一个正在进行的封包。
     */
    public abstract void abortWithListener(PacketHeader ds, RemoteService listener);
    
    /**
     * 判断一个数据包是否能发送。
     */
    public abstract boolean canSend(PacketHeader ds, RemoteService listener);
    
    /**
     * 标记一个数据包的发送状态。
     */
    public abstract void markSent(PacketHeader ds, RemoteService listener);
}
