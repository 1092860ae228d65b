package com.nd.android.u.chat.extension.callback;

/**
 * Holds the app's ChatCallback; null until the app sets one.
 */
public class ChatCallbackRegistry {
    private static ChatCallback chatCallback;

    public static void setChatCallback(ChatCallback callback) {
        chatCallback = callback;
    }

    public static ChatCallback getChatCallback() {
        return chatCallback;
    }
}
