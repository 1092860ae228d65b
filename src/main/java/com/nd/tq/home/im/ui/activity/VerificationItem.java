/*
 * Pairs a bound ChatSession with the SlideView currently showing it; VerificationAdapter keeps one
 * of these for each bound position.
 */
package com.nd.tq.home.im.ui.activity;

import com.nd.android.chat.ui.widge.SlideView;
import com.nd.tq.home.im.business.ChatSession;

public class VerificationItem {
    final VerificationAdapter adapter;
    ChatSession entry;
    SlideView slideView;

    public VerificationItem(VerificationAdapter adapter) {
        this.adapter = adapter;
    }
}
