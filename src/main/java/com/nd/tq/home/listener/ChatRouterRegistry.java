/*
 * Each method creates a new handler and hands it to the static setter of the matching chat or
 * share library registry, so the three can be called in any order.
 */
package com.nd.tq.home.listener;

import cn.sharesdk.onekeyshare.JiajuIProxy;

import com.nd.android.u.chat.extension.callback.ChatCallbackRegistry;
import com.nd.android.u.chat.extension.callback.NavigatorRegistry;

/**
 * 聊天相关的各种东西的初始化
 */
public class ChatRouterRegistry {
    public static void registerChatListener() {
        ChatCallbackRegistry.setChatCallback(new ChatCallbackAdapter());
    }

    public static void registerActivityRouter() {
        NavigatorRegistry.setNavigator(new ActivityRouter());
    }

    public static void registerShareHandler() {
        JiajuIProxy.setJiajuTurnTo(new ShareTurnToHandler());
    }
}
