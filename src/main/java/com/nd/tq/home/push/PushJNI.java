package com.nd.tq.home.push;

/**
 * C3D 推送服务的 JNI 接口，含处理 IM 请求的接口
 */
public class PushJNI {

    /**
     * 模块初始化
     * 
     * @param szPath 根路径
     * @param szLog 日志根路径
     */
    public static native void InitModule(String szPath, String szLog);

    /**
     * 模块调度函数
     */
    public static native void ProcessModule();

    /**
     * 发送登录推送请求
     * 
     * @param idUser 推送用户ID
     * @param operTime
     * @param clientType
     * @param uuid
     */
    public static native void SendPushLogin(long idUser, long operTime, byte clientType,
            String uuid);

    /**
     * 发送登出推送请求
     */
    public static native void SendPushLogout();

    /**
     * 发送推送消息请求
     * 
     * @param nMsgType
     * @param idUser 推送用户ID
     * @param szContents 推送消息内容
     */
    public static native boolean SendPushMsg(byte nMsgType, long idUser, String szContents);

    /**
     * 判断是否连接上指定服务器,如果判断到连接未上,需重新连接
     * 
     * @return 是否连接上服务器
     */
    public static native boolean IsConnectServer();

    /**
     * 处理推送消息回调
     */
    public static void OnpushMsg(byte msgType, long msgId, long idFrom, String content) {
        // Forwards each callback to the PushTask singleton on the calling thread. The native
        // methods above work only after the C3D library is loaded, which PushService.onCreate
        // does.
        System.out.println("--OnpushMsg11--uid=" + msgId + content);
        PushTask.getInstance().onGetPushMsg(msgType, msgId, idFrom, content);
    }
}
