/*
 * Receives the account chosen from the popup, or null once no accounts remain.
 */
package com.nd.tq.home.im.ui.friend;

import com.nd.tq.home.bean.User;

public interface AccountSelectedListener {
	
	void onAccountSelected(User user);
}
