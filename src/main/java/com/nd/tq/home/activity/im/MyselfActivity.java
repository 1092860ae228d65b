package com.nd.tq.home.activity.im;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Messenger;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.u.chat.message.ImsMessage;
import com.nd.android.u.chat.message.MessageQueue;
import com.nd.android.u.chat.ui.widge.RoundImageView;
import com.nd.android.u.image.SimpleHeadImageLoader;
import com.nd.android.u.uap.bean.User;
import com.nd.android.u.uap.com.FriendCom2;
import com.nd.android.u.uap.data.GlobalVariable;
import com.nd.android.u.uap.yqcz.activity.MainFrameActivity;
import com.nd.android.u.uap.yqcz.activity.friend.CommunicationActivity;
import com.nd.android.u.uap.yqcz.activity.setting.UserInfoActivity;
import com.nd.tq.home.R;
import com.nd.tq.home.util.other.ActivityManager;
import com.nd.tq.home.activity.search.OrderListActivity;
import com.nd.tq.home.activity.search.SettingActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心Activity
 */
public class MyselfActivity extends com.nd.android.u.uap.ui.base.BaseActivity implements View.OnClickListener {
	private Messenger mMessenger_SnsActivity;
	private ImageView headPositionView;

	private RoundImageView headView;
	private TextView nickNameView, msgCountView;
	private User user;

	/**
	 * The current user is read only here. initHeader keeps using this value even if the global
	 * user changes later.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mysefl_layout);
		user = GlobalVariable.getInstance().getCurrentUser();
		findView();
		FriendCom2.getInstance().updateFriendList();
	}

	private View.OnClickListener onUserHead = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(MyselfActivity.this, UserInfoActivity.class);
			intent.putExtra("messenger", mMessenger_SnsActivity);
			startActivity(intent);
		}
	};

	private void findView() {
		// The avatar slot is square, one fifth of the display height. On a 1280 px tall screen it
		// is 256 x 256 px.
		DisplayMetrics mDisplayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);

		headPositionView = (ImageView) findViewById(R.id.headPosition);
		int size = getWindowManager().getDefaultDisplay().getHeight() / 5;
		RelativeLayout.LayoutParams headLayoutParams = new RelativeLayout.LayoutParams(size, size);
		headLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// Top margin is 20 dp converted by density. At 240 dpi that is 240 * 20 / 160 = 30 px.
		headLayoutParams.topMargin = (int) ((mDisplayMetrics.densityDpi * 20) / 160f);
		headPositionView.setLayoutParams(headLayoutParams);

		headView = (RoundImageView) findViewById(R.id.head_view);
		headView.setOnClickListener(onUserHead);
		nickNameView = (TextView) findViewById(R.id.nickname_view);
		msgCountView = (TextView) findViewById(R.id.msg_count);
		((RelativeLayout)findViewById(R.id.rl_contact)).setOnClickListener(this);
		((RelativeLayout)findViewById(R.id.rl_bxlist)).setOnClickListener(this);
		((RelativeLayout)findViewById(R.id.rl_orderList)).setOnClickListener(this);
		((RelativeLayout)findViewById(R.id.rl_collection)).setOnClickListener(this);
		((ImageView) findViewById(R.id.set_view)).setOnClickListener(this);
	}

	private void initMenuView() {
	}

	@Override
	public void handler_CMD_31() {
		super.handler_CMD_31();
		handler_CMD_UserStatus();
	}

	@Override
	public void handler_CMD_UserStatus() {
		// Refreshes the badge and header, then forwards code 31 to any registered handlers.
		showMsgCount();
		initHeader();
		sendSubActivityMsg(31);
	}

	public List<Handler> handlers = new ArrayList<Handler>();

	/**
	 * With a user, shows the nickname and the custom avatar frame. Without one, the avatar is
	 * loaded by global uid and the default frame is used, and the nickname is left unchanged.
	 */
	public void initHeader() {
		if (user != null) {
			nickNameView.setText(user.getNickname());
			SimpleHeadImageLoader.display(headView, user.getUid());
			((ImageView) findViewById(R.id.defoult_head_icon)).setImageResource(R.drawable.bg_avatar_custom);
		} else {
			SimpleHeadImageLoader.display(headView, GlobalVariable.getInstance().getUid());
			((ImageView) findViewById(R.id.defoult_head_icon)).setImageResource(R.drawable.avatar_default1);
		}
	}

	public void sendSubActivityMsg(int msg) {
		if (handlers == null) {
			return;
		}
		for (int i = 0; i < handlers.size(); i++) {
			if (handlers.get(i) != null) {
				handlers.get(i).sendEmptyMessage(msg);
			}
		}
	}

	/**
	 * Starts from the queue total and subtracts one for each listed message from the excluded
	 * friend id. With 5 queued and 2 from that id, the badge shows 3. Counts of 0 or below hide
	 * the badge.
	 */
	public void showMsgCount() {
		int msgCount = MessageQueue.getInstance().getMessageCount();
		List<ImsMessage> list = MessageQueue.getInstance().getMessageList();
		for (ImsMessage msg : list) {
			if (msg.getFriendId() == 740429579l) { // 不计入该账号的消息
				msgCount--;
			}
		}

		if (msgCount > 0) {
			// The round background is applied only for 1 to 9. At 10 or more it keeps its previous
			// background.
			if (msgCount < 10) {
				msgCountView.setBackgroundResource(R.drawable.msgcount_bg); // 10条以内用圆型背景
			}
			msgCountView.setText(msgCount + "");
			msgCountView.setVisibility(View.VISIBLE);
		} else {
			msgCountView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.set_view:
			startActivity(new Intent(this, SettingActivity.class));
			break;
		case R.id.rl_contact:
			startActivity(new Intent(this, CommunicationActivity.class));
			break;
		case R.id.rl_bxlist:
			// 购物车
			ActivityManager.getInstance().remove(ShopCartActivity.class);
			startActivity(new Intent(this, ShopCartActivity.class));
			break;
		case R.id.rl_collection:
			// 收藏
			startActivity(new Intent(this, CollectionActivity.class));
			break;
		case R.id.rl_orderList:
			System.out.println("点击");
			
			//订单列表
			startActivity(new Intent(this, OrderListActivity.class));
			break;
		}
	}

	/**
	 * Reopens the main frame with "id" set to 1, clearing activities above it.
	 */
	public void jumpToMain() {
		Intent intent = new Intent();
		intent.setClass(this, MainFrameActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("id", 1);
		intent.putExtras(bundle);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("messenger", this.getIntent().getExtras());
		startActivity(intent);
	}
}
