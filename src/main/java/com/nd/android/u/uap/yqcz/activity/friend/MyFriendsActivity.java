/*
 * Shows the user's friends as a swipeable list and lets them add friends by account name or QR
 * scan, delete friends, open a chat, or share a goods item with a friend. The friend data comes
 * from FriendCom2.nickName, an array of '*'-separated entries that ContactAdapter parses row by
 * row in getView. Each network call runs on its own Thread and posts a Message to mHandler, with
 * what set to an action ID and the server's result in a "Code" Bundle entry. The handler then
 * shows a toast or rebuilds the adapter on the UI thread. The FriendCom2 update listener is
 * registered in onCreate and cleared in onDestroy, and the floating letter view added to the
 * WindowManager in findView is removed there too.
 */
package com.nd.android.u.uap.yqcz.activity.friend;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.nd.android.u.chat.ChatLauncher;
import com.nd.android.u.chat.image.SimpleImageLoader;
import com.nd.android.u.chat.ims.ImsSendCommand;
import com.nd.android.u.chat.message.MessageQueue;
import com.nd.android.u.chat.ui.dialog.LoadingProgress;
import com.nd.android.u.chat.ui.widge.ListViewCompat;
import com.nd.android.u.chat.ui.widge.SlideView;
import com.nd.android.u.chat.ui.widge.TitleBar;
import com.nd.android.u.chat.utils.ToastUtils;
import com.nd.android.u.uap.bean.User;
import com.nd.android.u.uap.cache.UserCacheManager;
import com.nd.android.u.uap.com.FriendCom2;
import com.nd.android.u.uap.helper.utils.PinyinComparator;
import com.nd.android.u.uap.helper.utils.UrlParse;
import com.nd.android.u.uap.proxy.QRCodeItemOnClickListener;
import com.nd.android.u.uap.ui.base.BaseActivity;
import com.nd.android.u.uap.ui.dialog.AddFriendRequestDialog;
import com.nd.android.u.uap.view.widge.SideBar;
import com.nd.android.u.uap.yqcz.R;

import java.util.ArrayList;
import java.util.regex.Pattern;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import org.json.JSONObject;

@SuppressLint("DefaultLocale")
public class MyFriendsActivity extends BaseActivity {
	
	/** 显示我的好友列表 */
	public static final int		TYPE_MY_FRIENDS			= 2;		// 显示我的好友列表
	
	/** 添加好友动作ID */
	public static final int		ADD_FRIENDS_ACTION		= 1;		// 添加好友
	/** 刷新好友列表动作ID */
	private static final int	REFRESH_ACTION			= 2;		// 刷新好友列表
	/** 删除好友动作ID */
	private static final int	DELETE_ACTION			= 3;
	
	/**
	 * USER_NOT_FOUND through REJECT_ADD are sent by getFriendsInfo as empty messages with no
	 * "Code" Bundle. They share mHandler's switch with the action IDs 1 to 3, so all seven values
	 * must stay distinct.
	 */
	private static final int	USER_NOT_FOUND			= 4;
	
	private static final int	USER_is_FRIEND			= 5;
	
	private static final int	NEED_VERIFICATE		= 6;//对方需要验证
	
	private static final int	REJECT_ADD		= 7;//对方拒绝添加
	
	public static ArrayList<User> userList = null;
	
	/**
	 * Null until the first list is shown, and replaced by a new adapter on each successful refresh
	 * rather than updated in place. This is why the status callbacks check it for null before
	 * calling refresh.
	 */
	private ContactAdapter	cAdapter		= null;
	/**
	 * FriendCom2 calls this when its friend data changes. It ignores isFinish and always posts
	 * REFRESH_ACTION with Code 0, so the handler rebuilds the adapter from FriendCom2.nickName on
	 * the main thread.
	 */
	private FriendCom2.UpdateListener updatelistener = new FriendCom2.UpdateListener() {
        @Override
        public void updateFinished(boolean isFinish) {
        	
        	Message msg = new Message();
    		msg.what = REFRESH_ACTION;
    		Bundle bundle = new Bundle();
    		bundle.putInt("Code", 0);
    		msg.setData(bundle);
    		mHandler.sendMessage(msg);
        }
    };
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contact_people_layout);
		
		TitleBar titleBar = (TitleBar) findViewById(R.id.titleBar);
		// The right-hand title button is wired to rigthBtnClick, which opens the add-friend panel.
		titleBar.init2(this, "联系人", "添加", 0, rigthBtnClick);
		
		// Must run before the adapter is set, because it assigns lvContact and the other views
		// used below.
		findView();
		// With cached entries the list is shown at once and reloaded without a progress dialog;
		// with none, the reload shows a loading dialog until mHandler receives the result.
		if (FriendCom2.nickName != null) {
			
			cAdapter = new ContactAdapter(MyFriendsActivity.this, FriendCom2.nickName);
			lvContact.setAdapter(cAdapter);
			updateList(false);
		} else {
			updateList(true);
		}
		
		// Registered after the first list setup, so later FriendCom2 updates go through
		// updatelistener.
		FriendCom2.getInstance().setMyFriendUpdateListener(updatelistener);
		
	}
	
	/**
	 * 异步通讯录
	 */
	@SuppressLint("HandlerLeak")
	private Handler			mHandler	= new Handler() {
											@SuppressWarnings("unchecked")
											@Override
											public void handleMessage(Message msg) {
												super.handleMessage(msg);
												// Every message cancels the current loading dialog,
												// including those from silent refreshes, where
												// m_dialog may already be closed.
												if (m_dialog != null) {
													m_dialog.cancel();
												}
												switch (msg.what) {
												
												case ADD_FRIENDS_ACTION:
													// The code returned by addFriends or
													// addFriendsByUserName; values other than those
													// listed are ignored without a toast.
													switch (msg.getData().getInt("Code"))  {
													case 0:
														
														// The keyboard is hidden before the panel is hidden,
														// so it does not stay open over the list.
														if(addFriendsLayout.getVisibility() == View.VISIBLE){
															InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
															mInputMethodManager.hideSoftInputFromWindow(MyFriendsActivity.this.getCurrentFocus().getWindowToken(), 0);
															addFriendsLayout.setVisibility(View.GONE);
														}
														ToastUtils.display(MyFriendsActivity.this, "添加成功");
														// addUser is the user found by getFriendsInfo before
														// it started addFriendsByName, so it names the
														// friend just added.
														ImsSendCommand.getInstance().s_wy_msg(4, addUser.getUid(), "添加");
														updateList(false);
														break;
													// Same dialog as the NEED_VERIFICATE case, but the
													// add panel is also closed here.
													case 10001:
														if(addUser==null){
															ToastUtils.display(MyFriendsActivity.this, "用户不存在!");
														}else{
	                                                        AlertDialog dialog = new AddFriendRequestDialog(MyFriendsActivity.this,addUser).create();
	                                                        dialog.show();
	                                                        addFriendsLayout.setVisibility(View.GONE);
														}
														break;
													case 10009:
														ToastUtils.display(MyFriendsActivity.this, 
																						"您已经发起好友请求，请耐心等待对方审核");
														break;
													case 10002:
														ToastUtils.display(MyFriendsActivity.this, 
																							"该用户拒绝增加好友");
														break;
													case 10003:
														ToastUtils.display(MyFriendsActivity.this, 
																						"该用户已经是您的好友");
														break;
													case 10005:
														ToastUtils.display(MyFriendsActivity.this, 
																							"不能加自己为好友");
														break;
													case 10006:
														ToastUtils.display(MyFriendsActivity.this, 
																				"好友已经到上限/对方好友已经到上限");
														break;
													case 40004:
														ToastUtils.display(MyFriendsActivity.this, 
																								"该用户不存在");
														break;
													case 50000:
														ToastUtils.display(MyFriendsActivity.this, "添加失败");
														break;
													case 10000:
														ToastUtils.display(MyFriendsActivity.this, "请登录");
														break;
													default:
														break;
													}
													break;
												case REFRESH_ACTION:
													// The code read from getFriendStringArr's "CODE"
													// entry in updateList, or 0 when the message comes
													// from updatelistener.
													switch (msg.getData().getInt("Code"))  {
													case 0:
														if(FriendCom2.nickName == null){
															ToastUtils.display(MyFriendsActivity.this, "您暂无好友!");
														}
														// Code 0 rebuilds the adapter even when nickName is
														// null; getCount then returns 0, so the list is
														// shown empty.
														cAdapter = new ContactAdapter(MyFriendsActivity.this, FriendCom2.nickName);
														lvContact.setAdapter(cAdapter);
														break;
													case 10000:
														ToastUtils.display(MyFriendsActivity.this, "游客请登录");
														break;
													default:
														ToastUtils.display(MyFriendsActivity.this, "加载失败");
														break;
													}
													
													break;
												case DELETE_ACTION:
													// Only a toast and a notice with the deleted uid are
													// produced here; this branch does not reload the
													// list.
													switch (msg.getData().getInt("Code"))  {
													case 0:
														ToastUtils.display(MyFriendsActivity.this, "删除成功!");
														// The uid comes from the Bundle that deletetFriend
														// filled from its fid argument.
														ImsSendCommand.getInstance().s_wy_msg(19, msg.getData().getLong("Uid"), "添加");
														break;
													case 10000:
														ToastUtils.display(MyFriendsActivity.this, "游客请登录!");
														break;
													default:
														ToastUtils.display(MyFriendsActivity.this, "删除失败!");
														break;
													}
													
													break;
													
												case USER_NOT_FOUND:
													ToastUtils.display(MyFriendsActivity.this, "您所添加的用户不存在!");
													break;
												case USER_is_FRIEND:
													ToastUtils.display(MyFriendsActivity.this, "该用户已经是您的好友");
													break;
													
												case NEED_VERIFICATE:
													// addUser is the result of the lookup that sent this
													// message; the dialog it opens takes over the friend
													// request.
													if(addUser==null){
														ToastUtils.display(MyFriendsActivity.this, "用户不存在!");
													}else{
														AlertDialog dialog = new AddFriendRequestDialog(MyFriendsActivity.this,addUser).create();
														dialog.show();
													}
													break;
												case REJECT_ADD:
													ToastUtils.display(MyFriendsActivity.this, "用户拒绝添加!");
													break;
													
												}
											}
	
										};
	
	/**
	 * 增加好友
	 */
	private User			addUser;
	
	/**
	 * Shared by the add, QR-scan and cancel buttons that findView binds; it tells them apart by
	 * view ID.
	 */
	private View.OnClickListener			onClick		= new View.OnClickListener() {
													@Override
													public void onClick(View v) {
														if(v.getId() == R.id.addFrenndsBtn) {
															String nickname = nameEdit.getText().toString();
															if (nickname == null || nickname.equals("")) {
																ToastUtils.display(MyFriendsActivity.this, "朋友账号不能为空");
															}else{
																// The lookup decides whether to add directly, ask
																// for verification or report an error, so no request
																// is sent from here.
																getFriendsInfo(nickname);
															}
																
														} else if(v.getId() == R.id.addFriendsByRQcondeBtn) {
															QRCodeItemOnClickListener.onClick(MyFriendsActivity.this);
														} else if(v.getId() == R.id.cancelBtn) {
															addFriendsLayout.setVisibility(View.GONE);
														}
													}
												};
	/** 右边按钮点击事件 */
	private View.OnClickListener			rigthBtnClick				= new View.OnClickListener() {
																		
																		@Override
																		public void onClick(View v) {
																			addFriendsLayout.setVisibility(View.VISIBLE);
																		}
																	};
	/** 外窗口显示的Layout */
	private RelativeLayout			addFriendsLayout;
	
	private EditText				nameEdit;
	private Button					addFriendsBtn;
	
	/**
	 * Keeps the add button's colour and clickability in step with the input: blue and clickable
	 * when text is present, grey and not clickable when the field is empty.
	 */
	TextWatcher			watcher					= new TextWatcher() {
														
														@Override
														public void onTextChanged(CharSequence s, int start,
																int before, int count) {

														}
														
														@Override
														public void beforeTextChanged(CharSequence s, int start,
																int count, int after) {
														}
														
														@Override
														public void afterTextChanged(Editable s) {
															String account = nameEdit.getText().toString();
															if (s.length() > 0) {
																addFriendsBtn.setTextColor(getResources().getColor(R.color.blue_txt));
																addFriendsBtn.setClickable(true);
															} else {
																addFriendsBtn.setTextColor(getResources().getColor(R.color.gray_txt));
																addFriendsBtn.setClickable(false);
															}
														}
													};
	
	// ///////////////////////////////////好友列表////////////////////////////////////////////
	private ListViewCompat				lvContact;
	
	
	/**
	 * Calls refresh so getView runs again and re-reads the unread counts from MessageQueue for
	 * each row.
	 */
	@Override
	public void handler_CMD_31() {
		super.handler_CMD_31();
		if(cAdapter!=null){
			cAdapter.refresh();
		}
	}
	
	@Override
	protected void onDestroy() {	
		super.onDestroy();
		// Clearing the listener stops FriendCom2 from posting refreshes to this activity after it
		// is gone.
		FriendCom2.getInstance().setMyFriendUpdateListener(null);//删除观察者
		// The overlay was added in a try block that may have failed, so it is removed only when it
		// has a parent.
		if (mWindowManager != null && mDialogText != null && mDialogText.getParent() != null) {
			mWindowManager.removeView(mDialogText);
		}
	}

	@Override
	public void handler_CMD_UserStatus() {
		super.handler_CMD_UserStatus();
		// When system messages are pending, the list is reloaded silently; the visible rows are
		// redrawn in either case.
		int num = MessageQueue.getInstance().getMessageCountBySystem();
		if(num>0){
			updateList(false);
		}
		
		if(cAdapter!=null){
			cAdapter.refresh();
		}
		
	}
	/**
	 * Stores a new cancelable LoadingProgress in m_dialog; the next message handled by mHandler
	 * cancels it.
	 */
	private void onBegin(String title, String msg) {
		m_dialog = new LoadingProgress(MyFriendsActivity.this);
		m_dialog.setCancelable(true);
		m_dialog.show();
	}
	
	/*
	 * 刷新好友列表
	 */
	private void updateList(final boolean isShowDialog) {
		
		if (isShowDialog) {
			onBegin("", "正在刷新列表...");
		}
		new Thread() {
			public void run() {
				super.run();
				int nCode = (Integer) FriendCom2.getInstance().getFriendStringArr( TYPE_MY_FRIENDS).get("CODE");
				
				Message msg = new Message();
				msg.what = REFRESH_ACTION;
				Bundle bundle = new Bundle();
				bundle.putInt("Code", nCode);
				msg.setData(bundle);
				mHandler.sendMessage(msg);
			}
		}.start();
	}
	
	/**
	 * 添加好友
	 * 
	 * @param fid
	 *            好友uid
	 * @param msg
	 *            请求添加好友的验证消息
	 */
	private void addFriendsList(final String fid, final String msg) {
		// Same pattern as updateList: the blocking call runs on a worker thread and its code is
		// posted as ADD_FRIENDS_ACTION.
		new Thread() {
			public void run() {
				super.run();
				int nCode = FriendCom2.getInstance().addFriends(fid, msg);
				Message msg = new Message();
				msg.what = ADD_FRIENDS_ACTION;
				Bundle bundle = new Bundle();
				bundle.putInt("Code", nCode);
				msg.setData(bundle);
				mHandler.sendMessage(msg);
			}
		}.start();
	}
	
	// /根据用户名添加好友
	private void addFriendsByName(final String uname, final String msg) {
		// Called from getFriendsInfo's worker thread when the target allows direct adding, with an
		// empty message text.
		new Thread() {
			public void run() {
				super.run();
				int nCode = FriendCom2.getInstance().addFriendsByUserName(uname, msg);
				Message msg = new Message();
				msg.what = ADD_FRIENDS_ACTION;
				Bundle bundle = new Bundle();
				bundle.putInt("Code", nCode);
				msg.setData(bundle);
				mHandler.sendMessage(msg);
			}
		}.start();
	}
	
	/*
	 * 根据输入的用户名获取用户信息
	 */
	private void getFriendsInfo(final String name) {
		// Decides on a worker thread how to add the named user. If no user is found it posts
		// USER_NOT_FOUND; if the uid, as a String, is in FriendCom2.fids it posts USER_is_FRIEND;
		// if getFriend() is 1 it adds directly; if 0 it posts NEED_VERIFICATE; any other value
		// posts REJECT_ADD.
		new Thread() {
			public void run() {
				super.run();
				addUser = FriendCom2.getInstance().getUserInfoByName(name);
				if (addUser!= null) {
					UserCacheManager.getInstance().getUser(addUser.getUid());
					if(FriendCom2.fids != null && FriendCom2.fids.contains("" + addUser.getUid()))
					{
						mHandler.sendEmptyMessage(USER_is_FRIEND);
					}
					else
					if(addUser.getFriend() == 1){
						addFriendsByName(name, "");
					}else if(addUser.getFriend() == 0){
						
						mHandler.sendEmptyMessage(NEED_VERIFICATE);
					}else{
						
						mHandler.sendEmptyMessage(REJECT_ADD);
					}
				}else
				{
					mHandler.sendEmptyMessage(USER_NOT_FOUND);
				}
			}
		}.start();
	}
	
	/**
	 * 备注好友名字
	 * 
	 * @param fid
	 *            朋友的id
	 * @param name
	 *            昵称（备注名）
	 */
	private void remarkFriendsName(final String fid, final String name) {
		new Thread() {
			public void run() {
				super.run();
			}
		};
	}
	
	/**
	 * 删除好友
	 * 
	 * @param fid
	 *            好友uid
	 */
	private void deletetFriend(final String fid) {
		// The progress dialog is shown on the calling thread before the worker starts, and is
		// cancelled when DELETE_ACTION arrives.
		onBegin("", "正在删除...");
		new Thread() {
			public void run() {
				super.run();
				int nCode = FriendCom2.getInstance().deleteFriend(fid);
				Message msg = new Message();
				msg.what = DELETE_ACTION;
				Bundle bundle = new Bundle();
				bundle.putInt("Code", nCode);
				// The uid is placed in the Bundle so the handler can send its notice with the
				// deleted friend's id.
				bundle.putLong("Uid", Long.parseLong(fid)); 
				msg.setData(bundle);
				mHandler.sendMessage(msg);
			}
		}.start();
	}
	
	/** 查找View */
	private void findView() {
		lvContact = (ListViewCompat)findViewById(R.id.peopleListView);
		addFriendsLayout = (RelativeLayout) findViewById(R.id.addFriendsLayout);
		nameEdit = (EditText) findViewById(R.id.inputEdit);
		nameEdit.addTextChangedListener(watcher);
		addFriendsBtn = (Button) findViewById(R.id.addFrenndsBtn);
		addFriendsBtn.setOnClickListener(onClick);
		Button cancelBtn = (Button) findViewById(R.id.cancelBtn);
		cancelBtn.setOnClickListener(onClick);
		
		Button addFriendsByRQcondeBtn = (Button) findViewById(R.id.addFriendsByRQcondeBtn);
		addFriendsByRQcondeBtn.setOnClickListener(onClick);
		
		// Binds the index bar to the list; ContactAdapter implements SectionIndexer for letter
		// lookups.
		indexBar = (SideBar) findViewById(R.id.sideBar);
		indexBar.setListView(lvContact);
		
		// Inflated without a parent and added straight to the window as a translucent overlay that
		// is not touchable and not focusable. If adding it fails, the exception is swallowed and
		// the SideBar is given no text view.
		mDialogText = (TextView) LayoutInflater.from(this).inflate(R.layout.list_position, null);
		mDialogText.setVisibility(View.INVISIBLE);
		try {
		mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
						| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT);
			mWindowManager.addView(mDialogText, lp);
			indexBar.setTextView(mDialogText);
		} catch (Exception e) {
		}
		
		lvContact.setDivider(null);
		// The fid argument is the row ID from getItemId, which is the uid that getView parsed for
		// that row.
		lvContact.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long fid) {
				
				// A "GOODS_INFO" extra puts the screen in share mode: a tap then opens the share
				// dialog instead of a chat.
				String sendInfo = getIntent().getStringExtra("GOODS_INFO");
				if(sendInfo == null)
					ChatLauncher.openConversationByUser(fid, MyFriendsActivity.this);
				else
				{
					shareDialog(fid, sendInfo);
				}
			}
		});
	}
	
	/**
	 * 返回监听,如果addFriendsLayout时显示的时候就将它隐藏掉
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		// When the add panel is open, Back only closes it and skips super.onKeyDown, so the
		// activity stays open.
		if (keyCode == KeyEvent.KEYCODE_BACK && addFriendsLayout.getVisibility() == View.VISIBLE) {
			addFriendsLayout.setVisibility(View.GONE);
			flag = false;
		}
		return flag ? super.onKeyDown(keyCode, event) : flag;
	}
	
	// ///////////////////////////////////////////////////////////////////////////
	// ///////////////////////////////////////////////////////////////////////////
	// /////////////////分享////////////////////
	private void shareDialog(final long fid, final String sendInfo)
	{
		// The no-title feature is requested before show(); the custom layout is set after show()
		// so it replaces the content AlertDialog installs while showing.
		final AlertDialog myDialog = new AlertDialog.Builder(MyFriendsActivity.this).create();
		myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    myDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
	            WindowManager.LayoutParams.FLAG_FULLSCREEN);//全屏显示
		myDialog.show();
		
		
		myDialog.getWindow().setFormat(PixelFormat.RGBA_8888);
		myDialog.getWindow().setContentView(R.layout.share_dialog);
		
		try
		{
			// Drops the "#99_share_info#" prefix by length and parses the rest as JSON. Any parse
			// or lookup failure is swallowed, leaving the layout's default texts while the send
			// and cancel buttons still work.
			String jsonData = sendInfo.substring("#99_share_info#".length());
			JSONObject json = new JSONObject(jsonData);
			
			TextView tvTitle = (TextView) myDialog.getWindow().getDecorView().findViewById(R.id.tvTitle);
			if(json.has("name"))
				tvTitle.setText(json.getString("name"));
			//商品价格
			TextView tvContent = (TextView) myDialog.getWindow().getDecorView().findViewById(R.id.tvContent);
			if(json.has("price"))
				tvContent.setText(json.getString("price"));
			ImageView img = (ImageView) myDialog.getWindow().getDecorView().findViewById(R.id.img);
			if(json.has("image_url"))
				SimpleImageLoader.display(img, json.getString("image_url"));
		}
		catch (Exception e)
		{
		}
		
		
		
		TextView tvSend = (TextView) myDialog.getWindow().getDecorView().findViewById(R.id.tvSend);
		tvSend.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				myDialog.dismiss();
				// The full sendInfo, prefix included, is handed to the chat; the activity then
				// finishes so the user stays in the conversation.
				ChatLauncher.openConversationByUser(fid, sendInfo, MyFriendsActivity.this);
				finish();
			}
		});
		
		TextView tvCancel = (TextView) myDialog.getWindow().getDecorView().findViewById(R.id.tvCancel);
		tvCancel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				myDialog.cancel();
			}
		});
	}
	
	// ///////////////////////////////////好友列表---适配器////////////////////////////////////////////
	private SideBar				indexBar;
	private WindowManager		mWindowManager;
	private TextView			mDialogText;

	/**
	 * 好友列表显示数据
	 * 
	 */
	@SuppressLint("DefaultLocale")
	class ContactAdapter extends BaseAdapter implements SectionIndexer {
		private Context		mContext;
		
		private String[]	mNicks;
		
		private ArrayList<ListItem>	userlist;
		
		/**
		 * 当前的的view
		 */
		private SlideView lastFocusView;
		
		public class ListItem {
			
			String nickName;
			long uid;
			SlideView slideView;
			User user;
		}
		
		public ContactAdapter(Context context, String[] nicks) {
			mContext = context;
			mNicks = nicks;
			// Built from mNicks with one item per entry, so its size always equals getCount.
			userlist = new ArrayList<ListItem>();
			if (mNicks != null) {
				for (String info : mNicks) {
					ListItem item = new ListItem();
					item.nickName = info;
					userlist.add(item);
				}
			}
		}
		
		/**
		 * 刷新数据
		 */
		public void refresh() {
			this.notifyDataSetChanged();
		}
		
		@Override
		public int getCount() {
			return mNicks != null ? mNicks.length : 0;
		}
		
		@Override
		public Object getItem(int position) {
			// Returns the SlideView last bound to this row, or null before the row has been drawn.
			return userlist != null && userlist.size() > position ? userlist.get(position).slideView : null;
		}
		
		@Override
		public long getItemId(int position) {
			// Until getView has parsed a row, its uid is the default 0, so a tap on a row not yet
			// drawn would yield 0.
			return userlist != null && userlist.size() > position ? userlist.get(position).uid : position;
		}
		
		@SuppressLint("SimpleDateFormat")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ListItem item = userlist.get(position);
			SlideView slideView = (SlideView) convertView;
			ItemViewHolder itemViewHolder;
			
			// Views are recycled: a new SlideView wrapping friends_item is created only when none
			// is passed in, and its holder is kept in the tag.
			if (slideView == null) {
				View itemView = LayoutInflater.from(mContext).inflate(R.layout.friends_item, null);
				slideView = new SlideView(mContext);
				slideView.setContentView(itemView);
				itemViewHolder = new ItemViewHolder(slideView);
				slideView.setOnSlideListener(onSlide);
				slideView.setTag(itemViewHolder);
			}else
			{
				itemViewHolder = (ItemViewHolder) slideView.getTag();
			}
			
			
			// The letter header in each row is always hidden in this list.
			itemViewHolder.tvCatalog.setVisibility(View.GONE);
			
			String nickName = mNicks[position];
			item.nickName = nickName;
			item.slideView = slideView;
			// A recycled view may still be slid open from an earlier row, so it is collapsed
			// before reuse.
			item.slideView.shrink();
			
			// 条目格式: 昵称*uid*类型*头像地址*备注
			String uid = "", jop = "", name = "";
			try {
				Pattern pt = Pattern.compile("[*]");
				// The limit -1 keeps trailing empty fields, so "Tom*1001*user*u*" yields five
				// fields with an empty remark. Without it, temArr[4] would be out of range.
				String[] temArr = pt.split(nickName, -1);
				 name = temArr[0]; uid = temArr[1]; jop = temArr[2];
				String url = temArr[3];
				String remark = temArr[4];
				
				item.uid = Long.parseLong(uid);
				// The remark, when present, replaces the name: "Tom*1001*user*u*Tommy" shows
				// "Tommy", while "Tom*1001*user*u*" shows "Tom".
				item.nickName = remark.equals("")?name:remark;
				
				itemViewHolder.tvNick.setText(item.nickName);
				SimpleImageLoader.display(itemViewHolder.ivAvatar, url);
				item.user = new User();
				item.user.setUid(item.uid);
				item.user.setNickname(name);
				
			} catch (Exception e) {
				// On a malformed entry, the fields assigned before the failure keep their values
				// and the rest keep their defaults.
				e.printStackTrace();
			}
			
			// Final copies are needed for the listeners below; f_name is the displayed name, so
			// the delete dialog shows the remark when one exists.
			final String fid = uid, f_jop = jop, f_name = item.nickName;
			
			// The unread count for this uid; the badge is hidden when the count is 0.
			int msgCount = MessageQueue.getInstance().getMessageCountByFid(Long.parseLong(fid), 0);
			if (msgCount > 0) {
				itemViewHolder.tvMsgCount.setVisibility(View.VISIBLE);
				itemViewHolder.tvMsgCount.setText(msgCount + "");
			} else {
				itemViewHolder.tvMsgCount.setVisibility(View.GONE);
			}
			
			// The delete area shown when the row is slid open asks for confirmation before
			// deleting.
			itemViewHolder.deleteHolder.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					showDeletedialog(f_name, fid);
				}
			});
			
			// A tap on the avatar opens the profile screen chosen by the entry's third field.
			itemViewHolder.ivAvatar.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					gotoDetail(fid, f_jop);
					
				}
			});
			
			return slideView;
		}
		
		/**
		 * 在indexer中寻找对应section的position
		 * 
		 */
		@Override
		public int getPositionForSection(int section) {
			// Scans the entries in list order and returns the first index whose text after the
			// last '*' (the remark field) starts with the section letter in either case. For
			// "Tom*1001*user*u*Tommy", section 'T' or 't' matches. Entries with an empty remark
			// are skipped.
			if(mNicks != null){
				
				int i;
				int res = -1;
				for(i = 0;i < mNicks.length; i++){
					
					String l = mNicks[i].substring(mNicks[i].lastIndexOf("*") + 1, mNicks[i].length());
					if (l.length() == 0) {
						continue;
					}
					char firstChar = l.toLowerCase().charAt(0);
					char firstCharUpCase = l.toUpperCase().charAt(0);
					if(firstChar == section || firstCharUpCase==section){
						return i;
					}
					// res ends up as the last index for which PinyinComparator.startWithLetter is
					// true; it is returned only for the '#' section.
					if(PinyinComparator.startWithLetter(l)){
						res = i;
					}
				}
				if(section == '#'){
					return res;
				}
				// Any other section with no match returns -1.
				return -1;
				
			}else{
				return -1;
			}
		}
		
		/**
		 * Fixed values: every position maps to section 0, and getSections provides no array.
		 */
		public int getSectionForPosition(int position) {
			return 0;
		}
		
		public Object[] getSections() {
			return null;
		}
		
		private SlideView.OnSlideListener onSlide  = new SlideView.OnSlideListener() {
			
			@SuppressLint("DefaultLocale")
			@Override
			public void onSlide(View view, int status) {
				// 滑开一项时收起上一个滑开的项
				if (status == 2) {

					if (lastFocusView != null && lastFocusView != view) {
						lastFocusView.shrink();
					}
					lastFocusView = (SlideView) view;
				}

			}
		};
		
	}
	
	/**
	 * Looks up a row's views once when the row is created, so recycled rows reuse them through the
	 * view's tag.
	 */
	class ItemViewHolder {
		TextView	tvCatalog;			// 用于显示联系人最前面的首字母
		TextView	tvNick;				// 联系人（用户）的昵称
		TextView	tvMsgCount;			// 联系人（用户）的未读消息条数
		ImageView ivAvatar;
		LinearLayout infolayout;
		public ViewGroup deleteHolder;
		
		/**
		 * The view passed in is the SlideView, so findViewById reaches both the inflated content
		 * and the slide-out delete holder.
		 */
		public ItemViewHolder(View view) {
			tvCatalog = (TextView) view.findViewById(R.id.titleTxt);
			tvNick = (TextView) view.findViewById(R.id.nickNameTxt);
			tvMsgCount = (TextView) view.findViewById(R.id.msgNum_txt);
			ivAvatar = (ImageView) view.findViewById(R.id.headView);
			deleteHolder = (ViewGroup) view.findViewById(R.id.holder);
		}
	}
	
		
	private void showDeletedialog(String nickName,final String fid) {
		AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.setTitle("提示");
		dialog.setMessage("是否删除好友[" + nickName + "]");
		dialog.setButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		// The confirm button starts deletetFriend, which shows its own progress dialog; the dialog
		// is then dismissed.
		dialog.setButton2(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				deletetFriend(fid);
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	/*
	 * 将字符串转化为拼音首字母的方法
	 */
	public static String converterToFirstSpell(String chines) {
		// Builds the result by string concatenation, one character at a time.
		String pinyinName = "";
		char[] nameChar = chines.toCharArray();
		HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
		defaultFormat.setCaseType(HanyuPinyinCaseType.UPPERCASE);
		defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		for (int i = 0; i < nameChar.length; i++) {
			// Characters above 128 with a pinyin reading are replaced by the uppercase first letter
			// of their first reading; other characters are kept. For example "王b1" becomes "Wb1".
			if (nameChar[i] > 128) {
				try {
					// If the pinyin library throws, the exception is printed and nothing is
					// appended for that character.
					String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(nameChar[i], defaultFormat);
					pinyinName += pinyin != null ? pinyin[0].charAt(0) : nameChar[i];
				} catch (BadHanyuPinyinOutputFormatCombination e) {
					e.printStackTrace();
				}
			} else {
				pinyinName += nameChar[i];
			}
		}
		return pinyinName;
	}
	
	/**
	 * Maps the entry type to a shopType extra: "user" gives "2", "business" gives "1" and "waiter"
	 * gives "3", all opening UserInfoDetailActivity. Any other type, including "" from a malformed
	 * entry, opens nothing.
	 */
	private void gotoDetail(String userId, String jop) {
		
		Intent intent0 = new Intent(this, UserInfoDetailActivity.class);
		
		if (jop.equals("user")) {
			intent0.putExtra("shopID", userId);
			intent0.putExtra("shopType", "2");
			this.startActivity(intent0);
			
		} else if (jop.equals("business")) {
			intent0.putExtra("shopID", userId);
			intent0.putExtra("shopType", "1");
			this.startActivity(intent0);
		} else if (jop.equals("waiter")) {
			intent0.putExtra("shopID", userId);
			intent0.putExtra("shopType", "3");
			this.startActivity(intent0);
		}
	}
	
	/**
	 * Same mapping as gotoDetail, except that "waiter" opens ClerkInfoDetailActivity instead.
	 */
	private void gotoFriendDetail(String userId, String jop) {
		Intent intent0;
		if (jop.equals("user")) {
			intent0 = new Intent(this, UserInfoDetailActivity.class);
			intent0.putExtra("shopID", userId);
			intent0.putExtra("shopType", "2");
			this.startActivity(intent0);
		} else if (jop.equals("business")) {
			intent0 = new Intent(this, UserInfoDetailActivity.class);
			intent0.putExtra("shopID", userId);
			intent0.putExtra("shopType", "1");
			this.startActivity(intent0);
		} else if (jop.equals("waiter")) {
			intent0 = new Intent(this, ClerkInfoDetailActivity.class);
			intent0.putExtra("shopID", userId);
			intent0.putExtra("shopType", "3");
			this.startActivity(intent0);
		}
	}
	/**
	 * 扫描二维码返回结果
	 * 
	 * @see android.app.Activity#onActivityResult(int, int,
	 *      android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The request code is not checked, so any OK result is treated as a scan.
		if (resultCode == RESULT_OK) {
			String content = data.getStringExtra("SCAN_RESULT");
			UrlParse urlParse = new UrlParse(content);
			String type = urlParse.getValue("type");
			// Only a "99home_contact" code is acted on: its uid opens the user detail screen and
			// the add panel is closed.
			if ("99home_contact".equals(type)) {
				String userId = urlParse.getValue("uid");
				gotoFriendDetail(userId, "user");
				addFriendsLayout.setVisibility(View.GONE);
			}
		}
	}

}
