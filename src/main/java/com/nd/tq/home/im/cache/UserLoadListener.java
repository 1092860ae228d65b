/*
 * Callback that FetchResultHandler runs with each user it has fetched and cached.
 */
package com.nd.tq.home.im.cache;

import com.nd.tq.home.bean.User;

public interface UserLoadListener {

	void onUserLoaded(User user);

}
