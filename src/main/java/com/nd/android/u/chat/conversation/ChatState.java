/*
 * Keeps one lazily created shared instance with an enabled flag and a muted flag. It also holds a
 * public static item list and an instance list, and each list is created on first request if it is
 * absent.
 */
package com.nd.android.u.chat.conversation;

import java.util.ArrayList;
import java.util.List;

public class ChatState {
    private static ChatState instance = null;
    public static ArrayList items = new ArrayList();
    private ArrayList pendingItems = new ArrayList();
    private boolean enabled = false;
    private List list;
    private boolean muted;

    private ChatState() {
    }

    public static ChatState getInstance() {
        if (instance == null) {
            instance = new ChatState();
        }

        return instance;
    }

    /**
     * The list is recreated only when outside code has set it to null. The field is public and not
     * final, so nothing else prevents that.
     */
    public static ArrayList getItems() {
        if (items == null) {
            items = new ArrayList();
        }
        return items;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * The list is created on first call, so callers always get a usable list that is shared and
     * changed in place.
     */
    public List getList() {
        if (list == null) {
            list = new ArrayList();
        }
        return list;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public boolean isEnabled() {
        return enabled;
    }

}
