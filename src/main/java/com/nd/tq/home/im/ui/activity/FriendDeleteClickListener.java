/*
 * Delete-control listener for a list row. A click hands the account and nickname captured when the
 * listener was created to the adapter owner's confirmDelete.
 */
package com.nd.tq.home.im.ui.activity;

import android.view.View;

/**
 * 列表项删除被点击
 */
class FriendDeleteClickListener implements View.OnClickListener{

	final FriendsAdapter adapter;
	private final String account;
	private final String nickname;

	FriendDeleteClickListener(FriendsAdapter adapter, String itemUserId, String uid){
		this.adapter = adapter;
		this.account = itemUserId;
		this.nickname = uid;
	}
	
	@Override
	public void onClick(View v) {
		//确认是否删除朋友
		adapter.owner.confirmDelete(account,nickname);					
	}
}
