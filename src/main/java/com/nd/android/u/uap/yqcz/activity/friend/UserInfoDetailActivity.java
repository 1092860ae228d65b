package com.nd.android.u.uap.yqcz.activity.friend;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.u.chat.ChatLauncher;
import com.nd.android.u.chat.image.SimpleImageLoader;
import com.nd.android.u.chat.ims.ImsSendCommand;
import com.nd.android.u.chat.ui.widge.TitleBar;
import com.nd.android.u.task.GenericTask;
import com.nd.android.u.task.TaskAdapter;
import com.nd.android.u.task.TaskListener;
import com.nd.android.u.task.TaskParams;
import com.nd.android.u.task.TaskResult;
import com.nd.android.u.uap.bean.BusinessInfo;
import com.nd.android.u.uap.bean.User;
import com.nd.android.u.uap.bean.VMessage;
import com.nd.android.u.uap.cache.UserCacheManager;
import com.nd.android.u.uap.com.FriendCom2;
import com.nd.android.u.uap.data.GlobalVariable;
import com.nd.android.u.uap.db.DaoFactory;
import com.nd.android.u.uap.helper.utils.ToastUtils;
import com.nd.android.u.uap.manager.ComFactory;
import com.nd.android.u.uap.ui.base.UserInfoBaseActivity;
import com.nd.android.u.uap.ui.dialog.AddFriendRequestDialog;
import com.nd.android.u.uap.yqcz.R;

public class UserInfoDetailActivity extends UserInfoBaseActivity {
	/** 正常好友 */
	private static final int NORMAL_FRIEND = 0;
	/** 等待确认 */
	private static final int WAITER = 1;
	/** 陌生人 */
	private static final int STRANGER = 2;
	/** 拒绝 */		
	private static final int REFUSAL_ACTION = 2; 
	/** 确认 */
	private static final int CONFIRM_ACTION = 1;
	/** 添加好友 */
	private static final int ADDFRIEND_ACTION = 3;
	/** 加入黑名单 */
	private static final int BLACKBILL_ACTION = 4;  
	public static String FRIEND_STATE = "FRIEND_STATE";
	private GetsjinfoTask GetSjinfotask = null;
	private User mUserInfo = null;
	private BusinessInfo mBusinessinfo = null;
	private long UserID = 0;
	
	private TextView t_shop_name = null;
	private TextView t_shop_area = null;
	private TextView t_shop_address = null;
	private TextView t_shop_tel = null;
	private TextView t_shop_intro = null;
	private TextView userinfo_ID = null;
	private TextView userinfo_memo = null;
	private TextView userinfo_area = null;

	private ImageView headimg = null;
	private Button SendMessage = null;
	int shopType;
	
	private ProgressDialog dialog;

	private boolean send = false;
	
	private Button btnAddFriend = null;
	protected long fgid = -1;
	
    private View.OnClickListener viewOnClick=new View.OnClickListener(){
        @Override
        public void onClick(View v) {
        	if(v.getId()==R.id.btnAddFriend){
        		if (mUserInfo == null) {
        			return;
        		}
        		if (mUserInfo.getFriend() == 0) {
        			AlertDialog dialog = new AddFriendRequestDialog(UserInfoDetailActivity.this, mUserInfo).create();
        			dialog.show();
        			send = true;
        		} else if (mUserInfo.getFriend() == 1) { // 还没确认
        			showProgress("", "");// 开启提示框
        			FriendCom2.getInstance().addFriend(mUserInfo.getUid() + "", 3, mHandler, 0);
        		} else if (mUserInfo.getFriend() == 2) { // 已经被拉入黑名单了
        			ToastUtils.display(UserInfoDetailActivity.this, "该用户拒绝任何人添加请求!");
        		}
        	}else if(v.getId()==R.id.btnConfirm){
        		confirm(UserID, CONFIRM_ACTION);
        		send = false;
        	}else if(v.getId()==R.id.btnGetToBlackBill){
        		Button btnGetToBlackBill = (Button)findViewById(R.id.btnGetToBlackBill);
        		if (btnGetToBlackBill.getText().toString().equals("加入黑名单")) {
        			addBlackList(UserID,"");
    			} else {
    				confirm(UserID, REFUSAL_ACTION);
    				btnAddFriend.setVisibility(View.GONE);
    			}
        		send = false;
        	}else if(v.getId()==R.id.usershopSendmessage){
        		ChatLauncher.openConversationByUser(UserID, UserInfoDetailActivity.this);
        		send = false;
        	}
        }       
    };
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		Intent gintent = this.getIntent();
		Intent i_getvalue = getIntent();

		String action = i_getvalue.getAction();

		if (Intent.ACTION_VIEW.equals(action)) {
			Uri uri = i_getvalue.getData();
			if (uri != null) {
				uri.getQueryParameter("name");
				uri.getQueryParameter("age");
			}

			shopType = 1;
			String idStr = uri.getQueryParameter("id");
			if (idStr != null && !idStr.equals(""))
			{
				UserID = Integer.parseInt(idStr);
			}
		} else {
			UserID = Integer.parseInt(gintent.getStringExtra("shopID"));
			shopType = Integer.parseInt(gintent.getStringExtra("shopType"));
		}

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			bundle.getString("Test");
		}
		
		String title = "";

		String f_state = gintent.getStringExtra("F_STATE");
		if(shopType == 1)
		{
			setContentView(R.layout.shopsj_detail);
			t_shop_name = (TextView) findViewById(R.id.t_shop_name);
			t_shop_area = (TextView) findViewById(R.id.t_shop_area);
			t_shop_address = (TextView) findViewById(R.id.t_shop_address);
			t_shop_tel = (TextView) findViewById(R.id.t_shop_tel);
			t_shop_intro = (TextView) findViewById(R.id.t_shop_intro);
			headimg = (ImageView) findViewById(R.id.shopItemhead);
			SendMessage = (Button) findViewById(R.id.shopSendmessage);
			initComponent();
			initComponentValue();
			title = "商家信息";
			GetsjInfo();
			t_shop_name.setFocusable(true);
			t_shop_name.setFocusableInTouchMode(true);
			t_shop_name.requestFocus();
			t_shop_name.requestFocusFromTouch();
		}
		else
		{
			setContentView(R.layout.userinfo_detaill);
			userinfo_ID = (TextView) findViewById(R.id.userinfo_ID);
			userinfo_memo = (TextView) findViewById(R.id.userinfo_memo);
			remarkName = (TextView)findViewById(R.id.userinfo_memo);
			userinfo_area = (TextView) findViewById(R.id.userinfo_area);
			btnAddFriend = (Button)findViewById(R.id.btnAddFriend);
			btnAddFriend.setOnClickListener(viewOnClick);
			
			((Button)findViewById(R.id.btnGetToBlackBill)).setOnClickListener(viewOnClick);
			((Button)findViewById(R.id.btnConfirm)).setOnClickListener(viewOnClick);
			((Button)findViewById(R.id.usershopSendmessage)).setOnClickListener(viewOnClick);
			
			initComponent();
			initComponentValue();
			if (f_state != null && !f_state.equals("")) {
				if (FriendCom2.fids!=null && FriendCom2.fids.contains(UserID+"")) {
					initBtn(NORMAL_FRIEND);
				} else {
					if(Integer.parseInt(f_state) == 0){
						initBtn(STRANGER);
					} else {
						initBtn(Integer.parseInt(f_state));
					}
				}
			} else {
				if (FriendCom2.fids!=null && FriendCom2.fids.contains(UserID+"")) {
					initBtn(NORMAL_FRIEND);
				} else {
					initBtn(STRANGER);
				}
			}
			
			title = "用户信息";
			headimg = (ImageView) findViewById(R.id.UshopItemhead);
			SendMessage = (Button) findViewById(R.id.usershopSendmessage);
			
			fgid = GlobalVariable.getInstance().getFriendGroups().findFgidByFid(UserID);
			
			GetsjInfo();
			userinfo_ID.setFocusable(true);
			userinfo_ID.setFocusableInTouchMode(true);
			userinfo_ID.requestFocus();
			userinfo_ID.requestFocusFromTouch();
		}
		TitleBar titlebar = (TitleBar) findViewById(R.id.titleBar);
		titlebar.init(this, "", title, R.drawable.list_back, onRightBtnClick);

		if (SendMessage != null) {
			SendMessage.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					
					ChatLauncher.openConversationByUser(UserID, UserInfoDetailActivity.this);
				}
			});
		}
	}
	



	@Override
	protected void actionFinish(int type, int code) {
		super.actionFinish(type, code);
		if (type == 111
				|| type == 110) {
			if (code == 200) {
				initBtn(STRANGER);
			}
		}
	}

	private void initBtn(int friendCode) {
		Button btnAddfriend = (Button) findViewById(R.id.btnAddFriend);
		Button btnGetToBlackBill = (Button) findViewById(R.id.btnGetToBlackBill);
		Button btnConfirm = (Button) findViewById(R.id.btnConfirm);
		Button btnSendMessage = (Button) findViewById(R.id.usershopSendmessage);

		switch (friendCode) {
		case NORMAL_FRIEND:
			btnSendMessage.setVisibility(View.VISIBLE);
			btnAddfriend.setVisibility(View.GONE);
			btnGetToBlackBill.setVisibility(View.VISIBLE);
			btnGetToBlackBill.setText("加入黑名单");
			btnConfirm.setVisibility(View.GONE);
			break;
		case WAITER:
			btnSendMessage.setVisibility(View.GONE);
			btnAddfriend.setVisibility(View.GONE);
			btnGetToBlackBill.setVisibility(View.VISIBLE);
			btnGetToBlackBill.setText("拒绝添加");
			btnConfirm.setVisibility(View.VISIBLE);
			break;
		case STRANGER:
			btnSendMessage.setVisibility(View.GONE);
			btnAddfriend.setVisibility(View.VISIBLE);
			btnGetToBlackBill.setVisibility(View.GONE);
			btnConfirm.setVisibility(View.GONE);
			break;
		default:
			break;
		}
		initComponentValue();
	}

	private void confirm(final long fid, final int type) {
		showProgress("", "正在处理...");
		new Thread() {
			public void run() {
				super.run();
				int code = FriendCom2.getInstance().comfirmFriends(fid, type);
				Message msg = new Message();
				msg.what = type;
				Bundle bundle = new Bundle();
				bundle.putInt("Code", code);
				msg.setData(bundle);
				mHandler.sendMessage(msg);
			}
		}.start();
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (dialog!=null) {
				dialog.dismiss();
			}
			switch (msg.what) {
			case CONFIRM_ACTION:
				switch (msg.getData().getInt("Code")) {
				case 10000:
					ToastUtils.display(UserInfoDetailActivity.this, "游客请登录!");
					break;
				case 0:
					ToastUtils.display(UserInfoDetailActivity.this, "已通过好友请求!");
					initBtn(NORMAL_FRIEND);
					MyVerificationActivity.isVerifacateChange = true;
					ImsSendCommand.getInstance().s_wy_msg(1, UserID, "接受");
					FriendCom2.getInstance().updateFriendList();
					VMessage vmsg = (VMessage) getIntent().getSerializableExtra("MSG");
					vmsg.setIsRead(1);
					DaoFactory.getInstance().getVerificateDAO().Update(vmsg.getId(), vmsg);
					break;
				default:
					ToastUtils.display(UserInfoDetailActivity.this, "确认失败!");
					break;
				}			
				break;
			case REFUSAL_ACTION:
				switch (msg.getData().getInt("Code")) {
				case 10000:
					ToastUtils.display(UserInfoDetailActivity.this, "游客请登录!");
					break;
				case 10001:
					ToastUtils.display(UserInfoDetailActivity.this, "已拒绝好友请求!");
					initBtn(STRANGER);
					ImsSendCommand.getInstance().s_wy_msg(3, UserID, "拒绝");
					VMessage vmsg = (VMessage) getIntent().getSerializableExtra("MSG");
					vmsg.setIsRead(2);
					DaoFactory.getInstance().getVerificateDAO().Update(vmsg.getId(), vmsg);
					MyVerificationActivity.isVerifacateChange = true;
					break;
				default:
					ToastUtils.display(UserInfoDetailActivity.this, "拒绝失败!");
					break;
				}	
				break;
			case ADDFRIEND_ACTION:
				if (msg.getData().getInt("CODE") == 0) {
					ToastUtils.display(UserInfoDetailActivity.this, "添加成功");
					FriendCom2.getInstance().updateFriendList();
					initBtn(NORMAL_FRIEND);
				} else {
					ToastUtils.display(UserInfoDetailActivity.this, "添加失败");
				}
				break;
			case 4:// 添加黑名单
				switch (msg.getData().getInt("Code")) {
				case 10000:
					ToastUtils.display(UserInfoDetailActivity.this, "游客请登录!");
					break;
				case 0:
					if (null==mUserInfo) {
						mUserInfo = new User();
						mUserInfo.setUid(UserID);
						mUserInfo.setFid(UserID);
					}
					ToastUtils.display(UserInfoDetailActivity.this, "添加成功 !");
					DaoFactory.getInstance().getUserInfoDAO().insertBlacker(mUserInfo);
					initBtn(STRANGER);
					FriendCom2.getInstance().updateFriendList();
					break;
				default:
					ToastUtils.display(UserInfoDetailActivity.this, "添加失败!");
					break;
				}	
				break;
			default:
				break;
			}
		}
	};
	private TaskListener mGetsjInfoTaskListener = new TaskAdapter() {
		@Override
		public void onPreExecute(GenericTask task) {
			super.onPreExecute(task);
			if(shopType == 1)
			{
				showProgress("商家信息", "信息获取中.....");
			}
			else
			{
				showProgress("顾客信息", "信息获取中.....");
			}
		}


		@Override
		public void onPostExecute(GenericTask task, TaskResult result) {
			super.onPostExecute(task, result);
			if (dialog != null) {
				dialog.dismiss();
			}
			if (result == TaskResult.OK) {
				if(shopType == 1)
				{
					business_favorite = mBusinessinfo.getFavorite();
					t_shop_name.setText(mBusinessinfo.getName());
					t_shop_area.setText(mBusinessinfo.getArea());
					t_shop_address.setText(mBusinessinfo.getAddress());
					t_shop_tel.setText(mBusinessinfo.getPhone());
					t_shop_intro.setText(mBusinessinfo.getDesc());
					SimpleImageLoader
					.display(headimg, mBusinessinfo.getLogo());
				}
				else
				{
					SimpleImageLoader
					.display(headimg, mUserInfo.getAvatar());
					userinfo_ID.setText(mUserInfo.getNickname());
					userinfo_memo.setText(mUserInfo.getRealname());
					userinfo_area.setText(mUserInfo.getResidecountry());
				}
			} else {
				if(shopType == 1)
				{
					ToastUtils.display(UserInfoDetailActivity.this, "测试数据请勿惊慌!该商家未审核");
				}
				else
				{
					ToastUtils.display(UserInfoDetailActivity.this, "用户信息获取失败，用户不存在!");
				}
			}
			if (GetSjinfotask != null
					&& GetSjinfotask.getStatus() == AsyncTask.Status.RUNNING) {
				GetSjinfotask.cancel(true);
			}
		}
	};


	private class GetsjinfoTask extends GenericTask {

		@Override
		protected TaskResult _doInBackground(TaskParams... params) {
			UserCacheManager.getInstance().getUser(UserID);
			TaskResult result;
			if(shopType == 1)
				result = TaskResult.FAILED;
			else
			{

				mUserInfo = ComFactory.getInstance().getUserCom().getUserInfo(UserID);
				if (mUserInfo == null)
					result = TaskResult.FAILED;
				else
				{
					result = TaskResult.OK;
				}
			}

			return result;
		}

	}
	private void GetsjInfo() {
		if (GetSjinfotask == null || GetSjinfotask.getStatus() != AsyncTask.Status.RUNNING) {
			GetSjinfotask = new GetsjinfoTask();
			GetSjinfotask.setListener(mGetsjInfoTaskListener);
			TaskParams params = new TaskParams();
			GetSjinfotask.execute(params);
		}
	}
	
	private void showProgress(String title, String msg) {
		dialog = ProgressDialog.show(this, title, msg, true);
		dialog.setCancelable(true);
		dialog.show();
	}

	@Override
	protected void onDestroy() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = null;
		if (GetSjinfotask != null) {
			GetSjinfotask.cancel(true);
		}
		super.onDestroy();
	}

}
