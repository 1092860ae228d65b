package com.nd.tq.home.activity.im;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Messenger;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.u.chat.message.MessageQueue;
import com.nd.android.u.chat.ui.RecentContactActivity;
import com.nd.android.u.image.SimpleHeadImageLoader;
import com.nd.android.u.uap.bean.User;
import com.nd.android.u.uap.data.GlobalVariable;
import com.nd.android.u.uap.ui.base.BaseReceiveActivityGroup;
import com.nd.android.u.uap.ui.dialog.SysExitDialog;
import com.nd.android.u.uap.yqcz.activity.friend.AddFriendsActivity;
import com.nd.android.u.uap.yqcz.activity.friend.FriendsActivity;
import com.nd.android.u.uap.yqcz.activity.group.GroupsActivity;
import com.nd.android.u.uap.yqcz.activity.group.SearchGroupActivity;
import com.nd.tq.home.R;
import com.nd.tq.home.activity.search.SettingActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts one embedded sub-activity at a time inside the container and draws the footer tab bar that
 * switches between them.
 */
public class ContactActivity extends BaseReceiveActivityGroup {
	protected static final String TAG = "MainFrameActivty";

	protected LinearLayout container;

	protected ImageView recentImg;
	protected ImageView friendImg;
	protected ImageView groupImg;
	protected ImageView searchImg;

	protected LinearLayout recentLayout;
	protected LinearLayout friendLayout;
	protected LinearLayout groupLayout;
	protected LinearLayout searchLayout;

	protected TextView countMsgText;
	protected TextView tvFriendMsgCount;
	protected TextView tvGroupMsgCount;

	/**
	 * Always overwritten in onCreate and onNewIntent before use.
	 */
	protected int currentTab = 1;
	protected long preTime = 0;

	protected int defaultTab = 0;
	protected static final int color = Color.rgb(149, 154, 156);
	protected static final int RECENTTAB = 0;
	protected static final int FRIENDTAB = 1;
	protected static final int GROUPTAB = 2;
	protected static final int SEARCH_FRIEND_TAB = 3; // 搜索联系人的Tab
	protected static final int SEARCH_GROUP_TAB = 4; // 搜索群的Tab

	private Messenger mMessenger_SnsActivity;

	private User user;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_frame);
		initComponent();
		initEvent();
		// Opens on the recent-contact tab when any message is queued, otherwise on the friends
		// tab.
		if (MessageQueue.getInstance().getMessageCount() != 0) {
			currentTab = RECENTTAB;
		} else {
			currentTab = FRIENDTAB;
		}
		switchActivity(currentTab);
		resetLinear();
	}

	/**
	 * Handlers listed here receive every command code forwarded by sendSubActivityMsg. The list is
	 * emptied in onDestroy.
	 */
	public List<Handler> handlers = new ArrayList<Handler>();
	/**
	 * Posts an empty message with this code to each listed handler. Null entries are skipped, and
	 * an empty list sends nothing.
	 */
	public void sendSubActivityMsg(int msg) {
		if (handlers == null) {
			return;
		}
		for (int i = 0; i< handlers.size(); i++) {
			if (handlers.get(i) != null) {
				handlers.get(i).sendEmptyMessage(msg);
			}
		}
	}
	
	@Override
	public void handler_CMD_31() {
		super.handler_CMD_31();
		handler_CMD_UserStatus();
	}
	
	@Override
	public void handler_CMD_UserStatus() {
		showMsgCount();
		showFriendMsgCount();
		showGroupMsgCount();
		sendSubActivityMsg(31);
		initHeader();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		Bundle bundle = intent.getExtras();
		// The "id" extra chooses the tab and must be one of the tab constants. Without it the
		// friends tab (1) is shown.
		if (bundle != null && bundle.containsKey("id")) {
			currentTab = bundle.getInt("id");
		} else {
			currentTab = 1;
		}
		switchActivity(currentTab);
		resetLinear();
		super.onNewIntent(intent);
	}
	
	private View.OnClickListener onUserHead = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(ContactActivity.this,
					com.nd.android.u.uap.yqcz.activity.setting.SettingActivity.class);
			// Passes on the messenger this activity was launched with. It may be null if the
			// launching intent had none.
			intent.putExtra("messenger", mMessenger_SnsActivity);
			startActivity(intent);
		}
	};
	
	/**
	 * Falls back to the global uid when no current user object is available, so an avatar is
	 * always requested.
	 */
	public void initHeader() {
		user = GlobalVariable.getInstance().getCurrentUser();
		if (user != null) {
			SimpleHeadImageLoader.display(ivUserHead, user.getUid());
		} else {
			SimpleHeadImageLoader.display(ivUserHead, GlobalVariable.getInstance().getUid());
		}
	}
	
	private RelativeLayout rlUserHeader;
	private ImageView ivUserHead;
	
	protected void initComponent() {
		rlUserHeader = (RelativeLayout) findViewById(R.id.user_header_layout);
		// The avatar view is looked up inside the header layout. It must be assigned before
		// initHeader runs on the next lines.
		ivUserHead = (ImageView) rlUserHeader.findViewById(R.id.ivUserHead);
		ivUserHead.setOnClickListener(onUserHead);
		initHeader();
		container = (LinearLayout) this.findViewById(R.id.main_frame_layout);
		recentImg = (ImageView) this.findViewById(R.id.main_foot_img_recent);
		friendImg = (ImageView) this.findViewById(R.id.main_foot_img_friend);
		groupImg = (ImageView) this.findViewById(R.id.main_foot_img_group);
		searchImg = (ImageView) this.findViewById(R.id.main_foot_img_search);
		recentLayout = (LinearLayout) this.findViewById(R.id.main_foot_layout_recentcontact);
		friendLayout = (LinearLayout) this.findViewById(R.id.main_foot_layout_friend);
		groupLayout = (LinearLayout) this.findViewById(R.id.main_foot_layout_group);
		searchLayout = (LinearLayout) this.findViewById(R.id.main_foot_layout_search);
		countMsgText = (TextView) this.findViewById(R.id.main_foot_tx_count_msg);

		tvFriendMsgCount = (TextView) this.findViewById(R.id.tvFriendMsgCount);
		tvGroupMsgCount = (TextView) this.findViewById(R.id.tvGroupMsgCount);
		
		Intent intent = this.getIntent();
		if (intent != null) {
			// Stored here so the settings screen opened from the avatar gets the same messenger.
			mMessenger_SnsActivity = (Messenger) intent.getParcelableExtra("messenger");
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		initComponentValue();
		GlobalVariable.getInstance().getCurrentUser();
	}

	/**
	 * Replaces the container content with the decor view of the chosen sub-activity. The view is
	 * cleared first, so the container holds exactly one child. dispatchKeyEvent relies on that
	 * child sitting at index 0.
	 */
	protected void switchActivity(int id) {
		currentTab = id;
		container.removeAllViews();
		Class<?> objControl = null;
		Intent intent = null;
		String activityName = null;
		switch (id) {
		case RECENTTAB: // 会话
			objControl = RecentContactActivity.class;
			intent = new Intent(this, objControl);
			activityName = "RecentContactActivity";
			break;
		case FRIENDTAB: // 联系人
			objControl = FriendsActivity.class;
			intent = new Intent(this, objControl);
			activityName = "FriendsActivity";
			break;
		case GROUPTAB: // 群
			objControl = GroupsActivity.class;
			intent = new Intent(this, objControl);
			activityName = "GroupsActivity";
			break;
		case SEARCH_FRIEND_TAB: // 搜索联系人
			objControl = AddFriendsActivity.class;
			intent = new Intent(this, objControl);
			activityName = "AddFriendsActivity";
			break;
		case SEARCH_GROUP_TAB: // 搜索群
			objControl = SearchGroupActivity.class;
			intent = new Intent(this, objControl);
			activityName = "SearchGroupActivity";
			break;
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// activityName is the id under which the local activity manager tracks this embedded
		// activity.
		Window subActivity = getLocalActivityManager().startActivity(activityName, intent);
		container.addView(subActivity.getDecorView(), LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		resetLinear();
	}

	/**
	 * Resets all four footer tabs to normal, then highlights the current tab. Both search tabs
	 * highlight the same search button.
	 */
	private void resetLinear() {
		searchLayout.setBackgroundResource(R.drawable.main_foot_tab_normal);
		groupLayout.setBackgroundResource(R.drawable.main_foot_tab_normal);
		recentLayout.setBackgroundResource(R.drawable.main_foot_tab_normal);
		friendLayout.setBackgroundResource(R.drawable.main_foot_tab_normal);

		groupImg.setBackgroundResource(R.drawable.group_face);
		searchImg.setBackgroundResource(R.drawable.header_icon_add);
		recentImg.setBackgroundResource(R.drawable.header_icon_wait);
		friendImg.setBackgroundResource(R.drawable.header_icon_user);

		switch (currentTab) {
		case RECENTTAB: // 会话
			recentLayout.setBackgroundResource(R.drawable.main_foot_tab_select);
			recentImg.setBackgroundResource(R.drawable.header_icon_wait);
			break;
		case GROUPTAB: // 群
			groupLayout.setBackgroundResource(R.drawable.main_foot_tab_select);
			groupImg.setBackgroundResource(R.drawable.group_face);
			break;
		case FRIENDTAB: // 联系人
			friendLayout.setBackgroundResource(R.drawable.main_foot_tab_select);
			friendImg.setBackgroundResource(R.drawable.header_icon_user);
			break;
		case SEARCH_FRIEND_TAB: // 搜索联系人
			searchLayout.setBackgroundResource(R.drawable.main_foot_tab_select);
			searchImg.setBackgroundResource(R.drawable.header_icon_add);
			break;
		case SEARCH_GROUP_TAB: // 搜索群
			searchLayout.setBackgroundResource(R.drawable.main_foot_tab_select);
			searchImg.setBackgroundResource(R.drawable.header_icon_add);
			break;
		}
	}

	protected void initComponentValue() {
		resetLinear();
		showMsgCount();
	}

	protected void initEvent() {
		recentImg.setOnClickListener(footOnClickListener);
		recentLayout.setOnClickListener(footOnClickListener);

		friendImg.setOnClickListener(footOnClickListener);
		friendLayout.setOnClickListener(footOnClickListener);

		searchImg.setOnClickListener(search_listener);
		searchLayout.setOnClickListener(search_listener);

		groupImg.setOnClickListener(footOnClickListener);
		groupLayout.setOnClickListener(footOnClickListener);
	}

	/**
	 * Clicking either the icon or the layout of the current tab does nothing, so the sub-activity
	 * is not rebuilt.
	 */
	private View.OnClickListener footOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int curid = v.getId();
			if (curid == R.id.main_foot_layout_group || curid == R.id.main_foot_img_group) {
				if (currentTab != GROUPTAB) switchActivity(GROUPTAB);
			} else if (curid == R.id.main_foot_layout_friend || curid == R.id.main_foot_img_friend) {
				if (currentTab != FRIENDTAB) switchActivity(FRIENDTAB);
			} else if (curid == R.id.main_foot_layout_recentcontact || curid == R.id.main_foot_img_recent) {
				if (currentTab != RECENTTAB) switchActivity(RECENTTAB);
			}
		}
	};

	/**
	 * Search only opens from the friends or groups tab and picks the matching search page. From
	 * any other tab the click is ignored.
	 */
	private View.OnClickListener search_listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (currentTab == FRIENDTAB) {
				switchActivity(SEARCH_FRIEND_TAB);
			} else if (currentTab == GROUPTAB) {
				switchActivity(SEARCH_GROUP_TAB);
			}
		}
	};

	/**
	 * Shows the total queued message count and hides the badge at 0. The round background is set
	 * only for 1 to 9. At 12, for example, the text shows "12" and the background is left as it
	 * was.
	 */
	public void showMsgCount() {
		int msgCount = MessageQueue.getInstance().getMessageCount();
		if (msgCount > 0) {
			if (msgCount < 10) {
				countMsgText.setBackgroundResource(R.drawable.msgcount_bg); // 10条以内用圆型背景
			} 
			countMsgText.setText(msgCount + "");
			countMsgText.setVisibility(View.VISIBLE);
		} else {
			countMsgText.setVisibility(View.GONE);
		}
	}

	public void showFriendMsgCount() {
		int friendMsgCount = MessageQueue.getInstance().getAllUserMsgCount();
		if (friendMsgCount > 0) {
			if (friendMsgCount < 10) {
				tvFriendMsgCount.setBackgroundResource(R.drawable.msgcount_bg); // 10条以内用圆型背景
			} 
			tvFriendMsgCount.setText(friendMsgCount + "");
			tvFriendMsgCount.setVisibility(View.VISIBLE);
		} else {
			tvFriendMsgCount.setVisibility(View.GONE);
		}
	}

	public void showGroupMsgCount() {
		int groupMsgCount = MessageQueue.getInstance().getAllGroupMsgCount();
		if (groupMsgCount > 0) {
			if (groupMsgCount < 10) {
				tvGroupMsgCount.setBackgroundResource(R.drawable.msgcount_bg); // 10条以内用圆型背景
			} 
			tvGroupMsgCount.setText(groupMsgCount + "");
			tvGroupMsgCount.setVisibility(View.VISIBLE);
		} else {
			tvGroupMsgCount.setVisibility(View.GONE);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		handlers.clear();
	}
	
	/**
	 * isShow true means the header is hidden. The back key then restores it instead of opening the
	 * exit dialog.
	 */
	public void hideSearchLayout() {
		rlUserHeader.setVisibility(View.GONE);
		isShow = true; 
	}
	
	public void showSearchLayout() {
		rlUserHeader.setVisibility(View.VISIBLE);
		isShow = false; 
	}
	
	private Boolean isShow = false;
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean dispatch = false;
		if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
			if (isShow) {
				showSearchLayout();
			} else {
				SysExitDialog exitDialog = new SysExitDialog(this);
				 exitDialog.show();
				 dispatch = true;
			}
		} else {
			if (event.getKeyCode() == KeyEvent.KEYCODE_SEARCH) {
				dispatch = true;
			} else {
				dispatch = container.getChildAt(0).dispatchKeyEvent(event);
			}
		}
		return dispatch;
	}
}
