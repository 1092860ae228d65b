/*
 * AccountPopupWindow implements this, and the adapter calls it after an account is deleted.
 */
package com.nd.tq.home.im.ui.friend;

/**
 * 用户登录数据集合改变的处理接口
 */
public interface UsersChangedListener {
	
	void onUsersChanged();
}
