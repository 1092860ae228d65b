/*
 * Supplies the recent-contacts right-button listener, whose onClick takes a Context and performs
 * no action.
 */
package com.nd.android.u.chat.impl;

import android.content.Context;

import com.nd.android.u.chat.data.proxy.inter.RecentContactRightBtnOnClickListenerInterface;

public class RecentContactRightBtnOnClickListenerImpl implements RecentContactRightBtnOnClickListenerInterface {

	@Override
	public void onClick(Context ctx) {
	}
}
