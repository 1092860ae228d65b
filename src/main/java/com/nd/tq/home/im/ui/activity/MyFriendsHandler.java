/*
 * Turns results posted by the friends worker threads into UI changes. Every message first cancels
 * the progress dialog. msg.what then selects the action: 1 is an add result, 2 a list load, 3 a
 * delete, and 4 to 7 are search outcomes that SearchUserThread sends as empty messages. For 1 to
 * 3, a "Code" int picks a toast, a dialog or a list refresh. Unknown what values and unhandled
 * codes do nothing beyond closing the dialog.
 */
package com.nd.tq.home.im.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.nd.android.u.chat.send.MessageSender;
import com.nd.android.u.chat.util.ToastUtil;
import com.nd.tq.home.im.friend.FriendManager;
import com.nd.tq.home.im.ui.friend.AddFriendDialog;

/**
 * 好友消息处理类
 */
class MyFriendsHandler extends Handler{

	final MyFriendsActivity activity;

	MyFriendsHandler(MyFriendsActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if(null != activity.progressDialog)
			activity.progressDialog.cancel();
		switch (msg.what) {
		case 1://添加好友
			// getInt returns 0 when "Code" is absent, and this switch treats 0 as success.
			Integer code = msg.getData().getInt("Code");
			switch(code){
			case 0://成功
				//如果显示搜索面板,则隐藏
				if(activity.searchLayout.getVisibility()==View.VISIBLE){
					// Hides the soft keyboard before collapsing the panel. getCurrentFocus must
					// return a view here.
					android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),0);
					activity.searchLayout.setVisibility(View.GONE);
				}			
				ToastUtil.show(activity, "添加成功");
				//发送添加好友通知
				MessageSender.getInstance().sendImageMessage(4, activity.currentUser.getUid(), "添加");
				activity.refreshFriends(false);
				break;
			case 10002:
				ToastUtil.show(activity, "该用户拒绝增加好友");
				break;
			case 10003:
				ToastUtil.show(activity, "该用户已经是您的好友");
				break;
			case 10005:
				ToastUtil.show(activity, "不能加自己为好友");
				break;
			case 10006:
				ToastUtil.show(activity, "好友已经到上限/对方好友已经到上限");
				break;
			case 10009:
				ToastUtil.show(activity, "您已经发起好友请求，请耐心等待对方审核");
				break;
			case 50000:
				ToastUtil.show(activity, "添加失败");
				break;
			case 40004:
				ToastUtil.show(activity, "该用户不存在");
				break;
			// Instead of a toast, 10007 opens the add-friend dialog for currentUser and hides the
			// search panel.
			case 10007://可以添加
				if(activity.currentUser != null){
					android.app.AlertDialog dialog = new AddFriendDialog(activity, activity.currentUser).create();
					dialog.show();
					//隐藏搜索面板
					activity.searchLayout.setVisibility(View.GONE);
				}
				else
					ToastUtil.show(activity, "用户不存在!");
				break;
			case 10000://未登录
				ToastUtil.show(activity, "请登录");
				break;
			}
			break;
		case 2://加载好友
			switch(msg.getData().getInt("Code")){
			case 0://成功
				// A null friend list still gets an adapter below; the toast only tells the user
				// the list is empty.
				if(FriendManager.friendInfos == null) {
					ToastUtil.show(activity, "您暂无好友!");
				}
				// The adapter is rebuilt from the static friendInfos on each successful load,
				// replacing the previous one.
				activity.adapter = new FriendsAdapter(activity, activity, FriendManager.friendInfos);			
				activity.listView.setAdapter(activity.adapter);
				break;
			case 10000://未登录
				ToastUtil.show(activity, "游客请登录");
				break;
			default://失败
				ToastUtil.show(activity, "加载失败");
				break;
			}			
			break;
		case 3://删除好友
			switch(msg.getData().getInt("Code")){
			case 0://成功
				ToastUtil.show(activity, "删除成功!");
				//被删除好友的信息
				Bundle bundle = msg.getData();
				long uid = bundle.getLong("Uid");
				//发送删除好友通知
				MessageSender.getInstance().sendImageMessage(19, uid, "添加");
				break;
			case 10000://未登录
				ToastUtil.show(activity, "游客请登录!");
				break;
			default://失败
				ToastUtil.show(activity, "删除失败!");
				break;
			}			
			break;
			
		// Cases 4 to 7 carry no Bundle; they come from sendEmptyMessage in SearchUserThread.
		case 4://用户不存在
			ToastUtil.show(activity, "您所添加的用户不存在!");
			break;
		case 5://已是好友
			ToastUtil.show(activity, "该用户已经是您的好友");
			break;
		case 6://未好友
			// Opens the same add-friend dialog as code 10007 in case 1, but leaves the search
			// panel visible.
			if(activity.currentUser != null){
				android.app.AlertDialog dialog = new AddFriendDialog(activity, activity.currentUser).create();
				dialog.show();
			}
			else
				ToastUtil.show(activity, "用户不存在!");
			break;
		case 7://用户拒绝添加
			ToastUtil.show(activity, "用户拒绝添加!");
			break;
		}
	}
}
