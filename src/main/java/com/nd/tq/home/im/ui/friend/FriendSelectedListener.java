/*
 * Receives the user chosen from the friend popup, or null when the list is empty.
 */
package com.nd.tq.home.im.ui.friend;

import com.nd.tq.home.bean.User;

public interface FriendSelectedListener {
	
	void onFriendSelected(User user);
}
