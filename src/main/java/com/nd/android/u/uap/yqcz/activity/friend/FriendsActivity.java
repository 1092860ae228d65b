/*
 * Shows the signed-in user's friends as a grouped list built from the shared GlobalVariable and
 * FriendGroups singletons. From the list the user can open a chat, open a per-user dialog, start a
 * search or use a pop-up menu. On creation it looks up views, wires listeners, registers
 * parentHandler with the hosting MainFrameActivity and asks FriendsListBusiness for friends. That
 * callback posts to parentHandler, which rebuilds the adapters and switches between the list and
 * the prompt. A menu-driven refresh runs DoRefreshFrinedListTask to reload the shared groups, and
 * onStart re-reads them whenever the screen becomes visible.
 */
package com.nd.android.u.uap.yqcz.activity.friend;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.u.api.util.Log;
import com.nd.android.u.chat.ChatLauncher;
import com.nd.android.u.chat.ui.dialog.LoadingProgress;
import com.nd.android.u.chat.ui.widge.ListViewCompat;
import com.nd.android.u.http.HttpException;
import com.nd.android.u.menu.MenuItem;
import com.nd.android.u.menu.MenuItemhelper;
import com.nd.android.u.menu.PopGridViewMenu;
import com.nd.android.u.task.GenericTask;
import com.nd.android.u.task.TaskAdapter;
import com.nd.android.u.task.TaskListener;
import com.nd.android.u.task.TaskParams;
import com.nd.android.u.task.TaskResult;
import com.nd.android.u.uap.bean.FriendGroup;
import com.nd.android.u.uap.bean.User;
import com.nd.android.u.uap.business.FriendsListBusiness;
import com.nd.android.u.uap.cache.UserCacheManager;
import com.nd.android.u.uap.data.FriendGroups;
import com.nd.android.u.uap.data.GlobalVariable;
import com.nd.android.u.uap.helper.PubFunction;
import com.nd.android.u.uap.helper.utils.ToastUtils;
import com.nd.android.u.uap.ui.adapter.FriendGroupAdapter;
import com.nd.android.u.uap.ui.adapter.FriendsListAdapter;
import com.nd.android.u.uap.ui.base.BaseActivity;
import com.nd.android.u.uap.ui.dialog.UserFunctionAlertDialog;
import com.nd.android.u.uap.yqcz.R;
import com.nd.android.u.uap.yqcz.activity.MainFrameActivity;
import com.nd.android.u.uap.yqcz.activity.setting.HelpUpdateActivity;
import com.nd.android.u.uap.yqcz.activity.setting.MyDetailActivity;

import java.util.List;

import org.json.JSONException;

/**
 * 朋友列表页
 */
public class FriendsActivity extends BaseActivity {

	protected static final String TAG = "FriendSActivity";
	
	private RelativeLayout rlSearch;	// 搜索
	protected ListViewCompat myFriendView;
	private PopGridViewMenu popGridViewMenu;
	private AdapterView.OnItemClickListener onMenuItemClickListener;

	protected LinearLayout supernatantLayout;
	protected RelativeLayout.LayoutParams layoutParams;

	protected TextView supernatantNameText;
	protected TextView supernatantCountText;

	protected LinearLayout promptLayout; // 启示布局
	protected TextView addFriendText; // 添加文字TextView

	protected FriendsListAdapter friendsAdapter;
	protected List<FriendGroup> friendGroupList;
	protected FriendGroupAdapter friendGroupAdapter;

	private FriendGroup friendGroup;

	private int theGroupExpandPosition = -1;

	/**
	 * Friends delivered by friendListener; it stays null until that callback reports status 1 and
	 * is passed to friendsAdapter on every refresh.
	 */
	protected List<User> friendlist;

	/**
	 * Kept so refreshFriendList can tell whether a refresh is still RUNNING before it starts
	 * another.
	 */
	protected GenericTask mRefreshFriendListTask;

	/**
	 * Reached when parentHandler receives what 31; it re-reads the global groups and updates which
	 * views are visible.
	 */
	@Override
	public void handler_CMD_31() {
		refreshFriendGroupAdapter();
		showPormpt();
	}
	
	@Override
	protected boolean _onCreate(Bundle savedInstanceState) {
		// Setup runs only when the base class accepts creation, but true is returned either way.
		if (super._onCreate(savedInstanceState)) {

			setContentView(R.layout.friends);
			initComponent();
			// initEvent must follow initComponent because it attaches listeners to the views found
			// there, and it also builds onMenuItemClickListener through initMenuEvent.
			initEvent();
			// Each of these three buttons starts a detail activity with fixed shopID and shopType
			// string extras.
			Button btnFriend=(Button) findViewById(R.id.testbutton1);
			btnFriend.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(FriendsActivity.this,UserInfoDetailActivity.class);
					intent.putExtra("shopID", "650");
					intent.putExtra("shopType", "1");
					startActivity(intent);
				}
			});
					
			Button btnFriend1=(Button) findViewById(R.id.testbutton2);
			btnFriend1.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(FriendsActivity.this,UserInfoDetailActivity.class);
					intent.putExtra("shopID", "39898034");
					intent.putExtra("shopType", "2");
					startActivity(intent);
				}
			});
			
			Button btnFriend3=(Button) findViewById(R.id.testbutton3);
			btnFriend3.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(FriendsActivity.this,ClerkInfoDetailActivity.class);
					intent.putExtra("shopID", "650");
					intent.putExtra("shopType", "1");
					startActivity(intent);
				}
			});

			List<MenuItem> menuitemList = MenuItemhelper.getInstance()
					.getMenuItemList(R.raw.main_friendlist_menu);
			popGridViewMenu = new PopGridViewMenu(this, menuitemList);
			// The listener was created by initEvent above; running this before initEvent would
			// register null.
			popGridViewMenu.setPopMenuEventListener(onMenuItemClickListener);

			// Registration lets the frame activity deliver messages to parentHandler; without a
			// MainFrameActivity parent the screen closes itself.
			if (getParent() != null) {
				((MainFrameActivity)getParent()).handlers.add(parentHandler);
			} else {
				finish();
			}

			// The result comes back through friendListener, which hands the UI update to
			// parentHandler.
			FriendsListBusiness.getFriendsList(friendListener);
		}

		return true;
	}

	

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	protected void initComponent() {
		super.initComponent();
		rlSearch 	= (RelativeLayout)findViewById(R.id.rlSearch);
		myFriendView = (ListViewCompat) findViewById(R.id.friendlist);
		supernatantLayout = (LinearLayout) findViewById(R.id.main_friendlist_supernatant);
		supernatantNameText = (TextView) findViewById(R.id.main_friendlist_supernatant_name);
		supernatantCountText = (TextView) findViewById(R.id.main_friendlist_supernatant_count);
		layoutParams = (RelativeLayout.LayoutParams) supernatantLayout
				.getLayoutParams();
		promptLayout = (LinearLayout) findViewById(R.id.friends_list_layout_prompt);
		addFriendText = (TextView) findViewById(R.id.friends_list_tx_add);
	}

	@Override
	protected void initComponentValue() {
		super.initComponentValue();
		// Runs from onStart, so each return to the screen rebuilds from the current global group
		// list.
		refreshFriendGroupAdapter();
		showPormpt();
	}

	@Override
	protected void initEvent() {
		super.initEvent();
		
		rlSearch.setOnClickListener(onClick);	// 绑定 搜搜
		
		initMenuEvent();
		// 列表滚动监听
		myFriendView.setOnScrollListener(new AbsListView.OnScrollListener() {

			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// The adapter gets state 1 while the list moves and 0 when it stops. Only the
				// change to idle forces notifyDataSetChanged, so rows are redrawn once scrolling
				// ends.
				switch (scrollState) {
				// 当不滚动时
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					friendGroupAdapter.setScrollState(0);
					friendGroupAdapter.notifyDataSetChanged();
					break;
				// 当屏幕滚动且用户使用的触碰或手指还在屏幕上
				case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					friendGroupAdapter.setScrollState(1);
					break;
				// 由于用户的操作，屏幕产生惯性滚动
				case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
					friendGroupAdapter.setScrollState(1);
					break;
				}
			}

			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}

		});

		myFriendView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The row position is mapped to a friend id by friendsAdapter. Ids missing from
				// the user cache are ignored, and tapping one's own entry opens the profile screen
				// instead of a chat.
				long friendId = Long.valueOf(friendsAdapter.getFid(position));
				User user = UserCacheManager.getInstance().getUser(friendId);
				if (user != null) {
					if(friendId != GlobalVariable.getInstance().getUid().longValue())
						ChatLauncher.openConversationByUser(friendId,FriendsActivity.this);
					else
						goTo(MyDetailActivity.class);
				}
			}
		});
		myFriendView
				.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
					public boolean onItemLongClick(AdapterView<?> parent,
							View view, int position, long id) {
						// Uses the same id lookup as a tap. The dialog is built on the parent
						// activity, so it appears only when this screen is hosted.
						long fid = Long.valueOf(friendsAdapter
								.getFid(position));
						User user = UserCacheManager.getInstance().getUser(
								fid);
						if (user != null) {
							if (getParent() != null) {
								AlertDialog.Builder builder = new UserFunctionAlertDialog(
										getParent(), user);

								builder.create().show();
							}
						}
						// Returning true consumes the long press, so the list does not also
						// deliver a normal click for the same item.
						return true;
					}

				});

	}

	/**
	 * Only the search row uses this listener; any other view id does nothing.
	 */
	private View.OnClickListener onClick = new View.OnClickListener ()
	{
		public void onClick(View v) {
			Intent intent=null;
			if (v.getId() == R.id.rlSearch) {
				if (intent==null) {
					intent = new Intent();
				}
				intent.setClass(FriendsActivity.this, SearchFriendsActivity.class);
				startActivity(intent);
			}
		}
	};
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onStart() {
		super.onStart();
		initComponentValue();
	}

	/**
	 * 刷新列表
	 */
	public void refreshFriendGroupAdapter() {
		// The adapters are created on the first call with the first list seen, and each later call
		// refreshes them in place with the current global list. Only friendsAdapter is set on
		// myFriendView here.
		friendGroupList = GlobalVariable.getInstance().getFriendGroupList();

		if (friendGroupAdapter == null) {
			friendGroupAdapter = new FriendGroupAdapter(FriendsActivity.this,
					friendGroupList);
		}
		if (friendsAdapter == null) {
			friendsAdapter = new FriendsListAdapter(FriendsActivity.this,
					friendGroupList);
			myFriendView.setAdapter(friendsAdapter);
		}
		friendsAdapter.refleshData(friendGroupList);

		// friendlist can still be null here if the business callback has not reported yet.
		friendsAdapter.refleshFriends(friendlist);

		friendGroupAdapter.refresh(friendGroupList);
	}

	/**
	 * 刷新列表
	 */
	public void refreshFriendList() {
		// A new task starts only when none exists or the previous one is not RUNNING, so repeated
		// menu taps during a refresh are ignored.
		if (mRefreshFriendListTask == null ||
				mRefreshFriendListTask.getStatus() != AsyncTask.Status.RUNNING) {
			mRefreshFriendListTask = new DoRefreshFrinedListTask();
			mRefreshFriendListTask.setListener(myDoGetUserInfoTaskListener);

			TaskParams taskParams = new TaskParams();
			mRefreshFriendListTask.execute(taskParams);
		}
	}

	/**
	 * 加载用户列表 开启一个子线程
	 */
	public class DoRefreshFrinedListTask extends GenericTask {
		@Override
		public TaskResult _doInBackground(TaskParams... params) {
			try {
				try {
					// A JSONException or an HttpException yields FAILED.
					FriendGroups.getInstance()
					.loadFriends(GlobalVariable.getInstance().getUid());
				} catch (JSONException e) {
					e.printStackTrace();
					return TaskResult.FAILED;
				}
				GlobalVariable.getInstance().initFriendGroups();
			}catch (HttpException e) {
				e.printStackTrace();
				return TaskResult.FAILED;
			}
			return TaskResult.OK;
		}

	}

	/**
	 * 刷新好友列表任务监听
	 */
	public TaskListener myDoGetUserInfoTaskListener = new TaskAdapter() {

		public void onPreExecute(GenericTask task) {
			onBegin("刷新列表", "正在刷新，请稍候...");
			super.onPreExecute(task);
		}

		public void onPostExecute(GenericTask task, TaskResult result) {
			// m_dialog is set by onBegin in onPreExecute.
			if (m_dialog != null) {
				m_dialog.dismiss();
			}

			// On OK both adapters read the list rebuilt by the task. On failure, the toast asks
			// the user to retry if the network is reachable and to reconnect if it is not.
			if (TaskResult.OK == result) {
				friendGroupAdapter.refresh(GlobalVariable.getInstance().getFriendGroupList());
				friendsAdapter.refleshData(GlobalVariable.getInstance().getFriendGroupList());
				showPormpt();
			} else {
				if (PubFunction.isNetworkAvailable(FriendsActivity.this)) {
					ToastUtils.displayTimeLong(FriendsActivity.this,
							"更新好友列表失败,请重试!");
				} else {
					ToastUtils.displayTimeLong(FriendsActivity.this,
							"网络连接失败，请重新连接网络后再尝试");
				}
			}

		}
	};

	protected void onBegin(String title, String msg) {
		// The dialog is cancelable, so the user can close it while the task keeps running.
		m_dialog = new LoadingProgress(this);
		m_dialog.setCancelable(true);
		m_dialog.show();
	}

	/**
	 * 监听获取用户列表
	 */
	private FriendsListBusiness.OnFriendsListListener friendListener = new FriendsListBusiness.OnFriendsListListener() {

		public void getFriends(List<User> friendslist, int status) {
			// Only status 1 counts as success; any other status leaves friendlist unchanged.
			// Message 0 falls into the default branch of parentHandler, which redraws the list.
			if (status == 1) {
				FriendsActivity.this.friendlist = friendslist;
				Log.d("Friends", "返回");
				parentHandler.sendEmptyMessage(0);
			}
		}
	};

	/**
	 * This is the handler registered in MainFrameActivity's list. What 31 goes to handler_CMD_31
	 * and every other value, including 0 from friendListener, runs the same refresh and prompt
	 * update.
	 */
	protected Handler parentHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 31:
				handler_CMD_31();
				break;
			default:
				refreshFriendGroupAdapter();
				showPormpt();
				break;
			}
		}
	};

	@Override
	public void handler_CMD_UserStatus() {
		super.handler_CMD_UserStatus();
		// The adapters are refreshed with the data they already hold, not with a newly read group
		// list.
		friendGroupAdapter.refresh();
		friendsAdapter.reflesh();
		showPormpt();
	}

	@Override
	public void handler_CMD_MyStatus() {

		super.handler_CMD_MyStatus();
		// The adapters are pointed at the global group list only when a FriendGroups object
		// exists.
		if (GlobalVariable.getInstance().getFriendGroups() != null) {
			friendGroupAdapter.setFriendGroupList(GlobalVariable.getInstance()
					.getFriendGroupList());
			friendsAdapter.refleshData(GlobalVariable.getInstance()
					.getFriendGroupList());
		}
	}

	/**
	 * 列表显示控制
	 */
	protected void showPormpt() {
		// The list is shown when FriendGroups exists and has a non-null group list; otherwise the
		// prompt is shown. The floating header is hidden in both cases.
		if ((GlobalVariable.getInstance().getFriendGroups() != null)
				&& (GlobalVariable.getInstance().getFriendGroups()
						.getFriendGroupList() != null)) {
			myFriendView.setVisibility(View.VISIBLE);
			supernatantLayout.setVisibility(View.GONE);
			promptLayout.setVisibility(View.GONE);
		} else {
			myFriendView.setVisibility(View.GONE);
			supernatantLayout.setVisibility(View.GONE);
			promptLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		// Unregistering here stops the frame activity from sending messages to a destroyed screen.
		if (getParent() != null) {
			((MainFrameActivity)getParent()).handlers.remove(parentHandler);
		}
		super.onDestroy();
	}

	public void initMenuEvent() {

		// Position 0 starts a refresh, 1 opens HelpUpdateActivity and 3 calls eixtSys. Any other
		// position only reaches the showMenuWindow call after the switch.
		onMenuItemClickListener = new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				switch (position) {
				case 0:
					refreshFriendList();

					break;
				case 1:
					goTo(HelpUpdateActivity.class);
					break;
				case 3:
					eixtSys();
					break;
				}
				popGridViewMenu.showMenuWindow();
			}
		};
	}
}
