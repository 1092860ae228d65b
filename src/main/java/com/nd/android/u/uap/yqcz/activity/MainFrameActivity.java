package com.nd.android.u.uap.yqcz.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Messenger;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.u.chat.image.SimpleImageLoader;
import com.nd.android.u.chat.message.MessageQueue;
import com.nd.android.u.chat.ui.RecentContactActivity;
import com.nd.android.u.uap.bean.User;
import com.nd.android.u.uap.data.GlobalVariable;
import com.nd.android.u.uap.ui.base.BaseReceiveActivityGroup;
import com.nd.android.u.uap.yqcz.R;
import com.nd.android.u.uap.yqcz.activity.friend.AddFriendsActivity;
import com.nd.android.u.uap.yqcz.activity.friend.FriendsActivity;
import com.nd.android.u.uap.yqcz.activity.group.GroupsActivity;
import com.nd.android.u.uap.yqcz.activity.group.SearchGroupActivity;
import com.nd.android.u.uap.yqcz.activity.setting.SettingActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity group that shows one tab sub-activity at a time in container. The bottom bar picks
 * recent, friends or groups; the search button opens add-friend or group search depending on the
 * current tab.
 */
public class MainFrameActivity extends BaseReceiveActivityGroup {
	protected static final String TAG = "MainFrameActivty";
	protected Button backBtn;
	private TextView titleTxt;
	protected LinearLayout container, recentLayout, friendLayout, groupLayout, searchLayout;
	protected ImageView recentImg, friendImg, groupImg, searchImg;
	protected TextView countMsgText, tvFriendMsgCount, tvGroupMsgCount;
	/**
	 * These ids are the switch keys in switchActivity and resetLinear, and also the accepted
	 * values of the "id" extra in onNewIntent.
	 */
	protected static final int RECENTTAB = 0;
	protected static final int FRIENDTAB = 1;
	protected static final int GROUPTAB = 2;
	protected static final int SEARCH_FRIEND_TAB = 3;
	protected static final int SEARCH_GROUP_TAB = 4;
	protected static final int color = Color.rgb(149, 154, 156);
	protected int currentTab = FRIENDTAB;
	protected long preTime = 0L;
	protected int defaultTab = RECENTTAB;
	private RelativeLayout rlUserHeader;
	private ImageView ivUserHead;
	private User user;
	private Messenger mMessenger_SnsActivity;
	private Boolean isShow = false;
	/**
	 * Targets of sendSubActivityMsg; null entries are skipped, and the list is cleared in
	 * onDestroy.
	 */
	public List<Handler> handlers = new ArrayList<Handler>();

	/**
	 * 个人信息
	 */
	private View.OnClickListener onUserHead = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent i = new Intent(MainFrameActivity.this, SettingActivity.class);
			i.putExtra("messenger", mMessenger_SnsActivity);
			startActivity(i);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_frame);
		initComponent();
		initEvent();
		int count = MessageQueue.getInstance().getMessageCount();
		if (count != 0) {
			// Opens recent contacts when unread messages are waiting, otherwise friends.
			currentTab = 0;
		} else {
			currentTab = 1;
		}
		switchActivity(currentTab);
		resetLinear();
	}

	/**
	 * 向子Activity的Handler发消息
	 * @param what
	 */
	public void sendSubActivityMsg(int what) {
		if (handlers != null) {
			for (int i=0;i < handlers.size(); i ++) {
				if (handlers.get(i)!=null) {
					handlers.get(i).sendEmptyMessage(what);
				}
			}
		}
	}
	
	@Override
	public void handler_CMD_31() {
		super.handler_CMD_31();
		this.handler_CMD_UserStatus();
	}
	
	@Override
	public void handler_CMD_UserStatus() {
		showMsgCount();
		showFriendMsgCount();
		showGroupMsgCount();
		// Every handler in the list gets an empty message with what = 31.
		sendSubActivityMsg(31);
		initHeader();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		Bundle bundle = intent.getExtras();
		// Without an "id" extra it falls back to friends; the value is not range-checked here.
		if (bundle != null && bundle.containsKey("id")) {
			currentTab = bundle.getInt("id");
		} else {
			currentTab = FRIENDTAB;
		}
		switchActivity(currentTab);
		resetLinear();
		super.onNewIntent(intent);
	}
	
	public void initHeader() {
		user = GlobalVariable.getInstance().getCurrentUser();
		if (user != null) {
			SimpleImageLoader.display(ivUserHead, user.getAvatar());
		}
	}

	/**
	 * 查找组件
	 */
	protected void initComponent() {
		rlUserHeader = (RelativeLayout) findViewById(R.id.user_header_layout);
		ivUserHead = (ImageView) rlUserHeader.findViewById(R.id.ivUserHead);
		ivUserHead.setOnClickListener(onUserHead);
		initHeader();
		
		backBtn = (Button) findViewById(R.id.btnBack);
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// From friends the frame closes; from any other tab it returns to friends.
				if (currentTab == FRIENDTAB) {
					finish();
				} else {
					currentTab = FRIENDTAB;
					switchActivity(currentTab);
					resetLinear();
				}
			}
		});
		titleTxt = (TextView) findViewById(R.id.titleTxt);
		container = (LinearLayout) findViewById(R.id.main_frame_layout);
		recentImg = (ImageView) findViewById(R.id.main_foot_img_recent);
		friendImg = (ImageView) findViewById(R.id.main_foot_img_friend);
		groupImg = (ImageView) findViewById(R.id.main_foot_img_group);
		searchImg = (ImageView) findViewById(R.id.main_foot_img_search);
		recentLayout = (LinearLayout) findViewById(R.id.main_foot_layout_recentcontact);
		friendLayout = (LinearLayout) findViewById(R.id.main_foot_layout_friend);
		groupLayout = (LinearLayout) findViewById(R.id.main_foot_layout_group);
		searchLayout = (LinearLayout) findViewById(R.id.main_foot_layout_search);
		countMsgText = (TextView) findViewById(R.id.main_foot_tx_count_msg);
		tvFriendMsgCount = (TextView) findViewById(R.id.tvFriendMsgCount);
		tvGroupMsgCount = (TextView) findViewById(R.id.tvGroupMsgCount);
		Intent intent = getIntent();
		if (intent != null) {
			mMessenger_SnsActivity = (Messenger) intent
					.getParcelableExtra("messenger");
		}
	}

	/**
	 * 显示数据
	 */
	@Override
	protected void onStart() {
		super.onStart();
		this.initComponentValue();
		GlobalVariable.getInstance().getCurrentUser();
	}

	/**
	 * 切换卡片
	 */
	protected void switchActivity(int id) {
		// Set first, because resetLinear below reads currentTab to pick the highlight.
		currentTab = id;
		// Only one sub-activity view is ever in container; dispatchKeyEvent forwards keys to child
		// 0.
		container.removeAllViews();
		Intent i = null;
		Window subActivity = null;
		String activityName = null;
		// Only friends and add-friend set a title; every other tab clears it.
		String titleName = "";
		switch (id) {
		case RECENTTAB:
			i = new Intent(this, RecentContactActivity.class);
			activityName = "RecentContactActivity";
			break;
		case FRIENDTAB:	
			titleName = "通信录";
			i = new Intent(this, FriendsActivity.class);
			activityName = "FriendsActivity";
			// The search icon is hidden on add-friend and shown again only on friends; other tabs
			// leave it as it is.
			searchImg.setVisibility(View.VISIBLE);
			break;
		case GROUPTAB:
			i = new Intent(this, GroupsActivity.class);
			activityName = "GroupsActivity";
			break;
		case SEARCH_FRIEND_TAB:
			i = new Intent(this, AddFriendsActivity.class);
			activityName = "AddFriendsActivity";
			titleName = "添加好友";
			searchImg.setVisibility(View.GONE);
			break;
		case SEARCH_GROUP_TAB:
			i = new Intent(this, SearchGroupActivity.class);
			activityName = "SearchGroupActivity";
			break;

		default:
			break;
		}
		titleTxt.setText(titleName);
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// The local activity manager keys sub-activities by activityName, so each name maps to one
		// embedded activity.
		subActivity = getLocalActivityManager().startActivity(activityName, i);
		container.addView(subActivity.getDecorView(), LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		resetLinear();
	}

	private void resetLinear() {
		// Resets all tabs to normal, then highlights the current one; both search tabs share the
		// search highlight.
		searchLayout.setBackgroundResource(R.drawable.main_foot_tab_normal);
		groupLayout.setBackgroundResource(R.drawable.main_foot_tab_normal);
		recentLayout.setBackgroundResource(R.drawable.main_foot_tab_normal);
		friendLayout.setBackgroundResource(R.drawable.main_foot_tab_normal);
		groupImg.setBackgroundResource(R.drawable.group_face);
		searchImg.setBackgroundResource(R.drawable.header_icon_add);
		recentImg.setBackgroundResource(R.drawable.header_icon_wait);
		friendImg.setBackgroundResource(R.drawable.header_icon_user);
		switch (currentTab) {
		case RECENTTAB:
			recentLayout.setBackgroundResource(R.drawable.main_foot_tab_select);
			recentImg.setBackgroundResource(R.drawable.header_icon_wait);
			break;
		case FRIENDTAB:
			friendLayout.setBackgroundResource(R.drawable.main_foot_tab_select);
			friendImg.setBackgroundResource(R.drawable.header_icon_user);
			break;
		case GROUPTAB:
			groupLayout.setBackgroundResource(R.drawable.main_foot_tab_select);
			groupImg.setBackgroundResource(R.drawable.group_face);
			break;
		case SEARCH_FRIEND_TAB:
		case SEARCH_GROUP_TAB:
			searchLayout.setBackgroundResource(R.drawable.main_foot_tab_select);
			searchImg.setBackgroundResource(R.drawable.header_icon_add);
			break;
		default:
			break;
		}
	}

	/**
	 * 初始化组件数据
	 */
	protected void initComponentValue() {
		resetLinear();
		showMsgCount();
	}

	/**
	 * 选项点击事件
	 */
	private View.OnClickListener footOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			int curid = v.getId();
			// Search ids are not handled here but in search_listener; clicking the tab that is
			// already current does nothing.
			switch (curid) {
			case R.id.main_foot_layout_recentcontact:
			case R.id.main_foot_img_recent: {
				if (currentTab != RECENTTAB) {
					switchActivity(RECENTTAB);
				}
			}
				break;
			case R.id.main_foot_layout_friend:
			case R.id.main_foot_img_friend: {
				if (currentTab != FRIENDTAB) {
					switchActivity(FRIENDTAB);
				}
			}
				break;
			case R.id.main_foot_layout_group:
			case R.id.main_foot_img_group: {
				if (currentTab != GROUPTAB) {
					switchActivity(GROUPTAB);
				}

			}
				break;
			
			}
		}
	};

	/**
	 * 搜索
	 */
	private View.OnClickListener search_listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
				// On recent or either search tab the search button does nothing.
				if (currentTab == FRIENDTAB) {
					switchActivity(SEARCH_FRIEND_TAB);
				} else if(currentTab == GROUPTAB) {
					switchActivity(SEARCH_GROUP_TAB);
				}
		}
	};
	
	/**
	 * 初始化界面事件
	 */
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
	 * 显示消息总数
	 */
	public void showMsgCount() {
		int msgCount = MessageQueue.getInstance().getMessageCount();
		if (msgCount > 0) {
			// The background is set only below 10; at 12, "12" is shown on whatever background the
			// view already had.
			if (msgCount < 10) {
				countMsgText.setBackgroundResource(R.drawable.msgcount_bg);
			}

			countMsgText.setText(msgCount + "");
			countMsgText.setVisibility(View.VISIBLE);
		} else {
			countMsgText.setVisibility(View.GONE);
		}
	}

	/**
	 * 显示好友消息总数
	 */
	public void showFriendMsgCount() {
		int friendMsgCount = MessageQueue.getInstance().getAllUserMsgCount();
		if (friendMsgCount > 0) {
			if (friendMsgCount < 10) {
				tvFriendMsgCount.setBackgroundResource(R.drawable.msgcount_bg);
			}
			tvFriendMsgCount.setText(friendMsgCount + "");
			tvFriendMsgCount.setVisibility(View.VISIBLE);
		} else {
			tvFriendMsgCount.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 显示群消息总数
	 */
	public void showGroupMsgCount() {
		int groupMsgCount = MessageQueue.getInstance().getAllGroupMsgCount();
		if (groupMsgCount > 0) {
			if (groupMsgCount < 10) {
				tvGroupMsgCount.setBackgroundResource(R.drawable.msgcount_bg);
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
		// super runs first, so sub-activities are torn down before the handler list is emptied.
		handlers.clear();
	}

	public void hideSearchLayout() {
		rlUserHeader.setVisibility(View.GONE);
		// isShow true means the header is hidden; the next back press restores it instead of
		// navigating.
		isShow = true;
	}

	public void showSearchLayout() {
		rlUserHeader.setVisibility(View.VISIBLE);
		isShow = false;
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean result = false;
		// Back down: if the header is hidden, show it (not consumed); on add-friend, go back to
		// friends; otherwise finish. The search key is swallowed; other keys go to the current
		// sub-activity.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if (isShow) {
				showSearchLayout();
			} else {
				// Only add-friend returns to friends; back from group search finishes the whole
				// frame.
				if (currentTab == SEARCH_FRIEND_TAB) {
					currentTab = FRIENDTAB;
					switchActivity(currentTab);
				} else {
					finish();
					result = true;
				}
			}
		} else if (event.getKeyCode() == KeyEvent.KEYCODE_SEARCH) {
			result = true;
		} else {
			result = container.getChildAt(0).dispatchKeyEvent(event);
		}
		return result;
	}
}
