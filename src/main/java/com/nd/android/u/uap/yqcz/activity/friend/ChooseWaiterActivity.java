/*
 * Lists the waiters of the shop given by the "Bid" intent extra and lets the user chat with one,
 * view their profile or send a friend request. updateList fetches the list on a worker thread
 * through FriendCom2 and stores it in waterList, then posts UPDATE_ACTION to mHandler. Friend
 * request replies come back to the same handler as ADD_FRIENDS_ACTION. On every message the
 * handler sets a fresh WaiterAdapter over waterList, whose per-waiter friendState decides which
 * row controls show.
 */
package com.nd.android.u.uap.yqcz.activity.friend;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.android.u.chat.ChatConfiguration;
import com.nd.android.u.chat.ChatLauncher;
import com.nd.android.u.chat.image.SimpleImageLoader;
import com.nd.android.u.chat.ims.ImsSendCommand;
import com.nd.android.u.chat.message.AnalyMessageHelper;
import com.nd.android.u.chat.message.ImsMessage;
import com.nd.android.u.chat.message.MessageQueue;
import com.nd.android.u.chat.ui.dialog.LoadingProgress;
import com.nd.android.u.chat.ui.widge.TitleBar;
import com.nd.android.u.chat.utils.CommUtil;
import com.nd.android.u.chat.utils.ToastUtils;
import com.nd.android.u.uap.bean.Waiter;
import com.nd.android.u.uap.com.FriendCom2;
import com.nd.android.u.uap.ui.base.BaseActivity;
import com.nd.android.u.uap.yqcz.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ChooseWaiterActivity   extends BaseActivity {

	/**
	 * Stays null until a load returns code 200; the handler and every adapter built from it share
	 * these Waiter objects.
	 */
	private ArrayList<Waiter> waterList = null;
	private String gid = "";
	private ListView listView;
	/**
	 * Values of Message.what that mHandler switches on; the friend request path delivers
	 * ADD_FRIENDS_ACTION.
	 */
	private static final int UPDATE_ACTION = 1;
	private static final int ADD_FRIENDS_ACTION = 2;
	private String bid;


	/**
	 * Created while the activity is constructed on the main thread, so its callbacks run there and
	 * may touch views. Each message, of either kind, first closes the loading dialog.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			stopLoading();
			switch (msg.what) {
				case UPDATE_ACTION:
					// The load result is read under the key "Code", while the friend request
					// result below uses "CODE" and "POSITION".
					switch (msg.getData().getInt("Code")) {
						case 200:
							if (waterList == null || waterList.size() == 0) {
								ToastUtils.display(
										ChooseWaiterActivity.this,
										"本店暂无店小二");
							} else {
								ToastUtils.display(
										ChooseWaiterActivity.this, "加载成功!");
							}
							listView.setAdapter(new WaiterAdapter(
									ChooseWaiterActivity.this, waterList));
							break;
						default:
							ToastUtils.display(ChooseWaiterActivity.this,
									"Http code = " + msg.getData().getInt("Code"));
					}
					break;
				case ADD_FRIENDS_ACTION:
					// A 200 reply marks the waiter as 100, which hides the add icon and label; any
					// other code resets it to 0 so the add icon shows again.
					if(msg.getData().getInt("CODE")==200)
					{
						int position = msg.getData().getInt("POSITION");
						waterList.get(position).friendState = 100;
					}else{
						ToastUtils.display(
								ChooseWaiterActivity.this,
								"添加失败");
						int position = msg.getData().getInt("POSITION");
						waterList.get(position).friendState = 0;
					}
					// Rebinding through a new adapter redraws every row from the updated
					// friendState.
					listView.setAdapter(new WaiterAdapter(
							ChooseWaiterActivity.this, waterList));
					break;
				default:
					break;
			}
		}
	};


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chooies_waiter_layout);
		TitleBar titleBar = (TitleBar) findViewById(R.id.titleBar);
		titleBar.init(this, getIntent().getStringExtra("TITLE"));
		listView = (ListView) findViewById(R.id.listView);
		listView.setDivider(this.getResources().getDrawable(R.drawable.line_pop));
		// A null list gives a count of 0, so the list is empty until the first load finishes.
		listView.setAdapter(new WaiterAdapter(this, null));
		bid = getIntent().getStringExtra("Bid");


		// Loads page 1 with the loading dialog; updateList asks for up to 100 waiters per page.
		updateList(true, bid, 1);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int i,
									long arg3) {

				// Row index i is used directly on waterList, which is the list the current adapter
				// shows.
				ChatLauncher.openConversationByWaiter(waterList.get(i).id,getIntent().getStringExtra("GOODS_INFO"),ChooseWaiterActivity.this);
			}
		});
	}

	/**
	 * Builds a chat message to fid, with the time in whole seconds, a generated id, class 0 and
	 * the current user as sender. It removes a matching entry from MessageQueue before sending it
	 * with command 223.
	 */
	private void sendGoodsMsg(long fid ){
		ImsMessage message = new ImsMessage();

		String data = "#*guid*#";
		message.setData(AnalyMessageHelper.getInstance().packMsg(data));
		message.setTime((int) (System.currentTimeMillis() / 1000));
		String generateid = CommUtil.generate();
		message.setGenerateId(generateid);
		message.setMsgclassify(0);
		message.setToUid(fid);
		message.setFromUid(ChatConfiguration.mUid);


		MessageQueue.getInstance().removeMessage(message);

		ImsSendCommand.getInstance().s_wy_msg(223, fid, message);


	}

	private void onBegin(String sTitle, String strContent) {
		m_dialog = new LoadingProgress(this);
		m_dialog.setCancelable(true);
		m_dialog.show();
	}

	/**
	 * The dialog may not exist when updateList was called without the loading dialog, hence the
	 * null check.
	 */
	private void stopLoading() {
		if (m_dialog != null) {
			m_dialog.cancel();
		}
	}

	/**
	 * 更新列表
	 *
	 */

	private void updateList(final boolean isShowDialog, final String bid, final int page) {
		// Example: code 200 with 3 waiters replaces waterList and shows "加载成功!"; code 500 keeps
		// the previous list and shows "Http code = 500".
		if (isShowDialog) {
			onBegin("", "正在刷新列表...");
		}
		new Thread() {
			public void run() {
				super.run();
				HashMap<String, Object> map = FriendCom2.getInstance()
						.getWaiterList(bid, page, 100);
				Integer code = (Integer) map.get("CODE");
				// The list is replaced only on success, so a failed reload leaves the rows already
				// loaded.
				if (code == 200) {
					waterList = (ArrayList<Waiter>) map.get("RESULT");
				}
				Message msg = new Message();
				msg.what = UPDATE_ACTION;
				Bundle bundle = new Bundle();
				bundle.putInt("Code", code);
				msg.setData(bundle);
				mHandler.sendMessage(msg);
			}
		}.start();
	}

	private void addFriend(){
		new Thread() {
			public void run() {
				super.run();

			}
		}.start();
	}

	/**
	 * Holds the row's child views, stored as the row's tag, so recycled rows skip findViewById.
	 */
	class ViewHolder {
		TextView nickNameView;
		TextView msgView;
		TextView chatMsgView;
		ImageView addView;
		ImageView headView;
		TextView verificateView;
		LinearLayout chatLayout;

		public ViewHolder(View view) {
			nickNameView = (TextView) view.findViewById(R.id.userNameTxt);
			msgView = (TextView) view.findViewById(R.id.msgTxt);
			chatMsgView = (TextView) view.findViewById(R.id.chatmsgTxt);
			verificateView = (TextView) view.findViewById(R.id.verificationTxt);
			addView = (ImageView) view.findViewById(R.id.iconImg);
			chatLayout = (LinearLayout) view.findViewById(R.id.chatLayout);
			headView = (ImageView) view.findViewById(R.id.headImg);
		}
	}

	/**
	 * Last add icon the user tapped, set in the row click listener.
	 */
	private View addView;

	class WaiterAdapter extends BaseAdapter {
		private Context mContext;
		private ArrayList<Waiter> dataList;

		public WaiterAdapter(Context mContext, ArrayList<Waiter> waiterList) {
			this.mContext = mContext;
			this.dataList = waiterList;
		}

		public int getCount() {
			return this.dataList != null ? this.dataList.size() : 0;
		}

		public Object getItem(int position) {
			return (this.dataList != null) ? this.dataList.get(position) : null;
		}

		/**
		 * Every row reports id 0; clicks are resolved by position instead.
		 */
		public long getItemId(int position) {
			return 0;
		}

		public View getView(final int position, View convertView,
							ViewGroup parent) {
			ViewHolder viewHolder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(this.mContext).inflate(
						R.layout.waiter_item, null);
				viewHolder = new ViewHolder(convertView);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			final Waiter waiter = (Waiter) this.dataList.get(position);
			viewHolder.nickNameView.setText(waiter.name);
			viewHolder.msgView.setText(waiter.duty);
			SimpleImageLoader.display(viewHolder.headView, waiter.avatarUrl);
			// Passes the waiter id as the string extra "shopID", which ClerkInfoDetailActivity
			// parses as an int.
			viewHolder.headView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(ChooseWaiterActivity.this, ClerkInfoDetailActivity.class);
					intent.putExtra("shopID", waiter.id + "");
					intent.putExtra("shopType", "3");
					startActivity(intent);
				}
			});
			final ViewHolder holder = viewHolder;
			viewHolder.addView.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {


					// Updates the row at once to the adding state (2) before the reply arrives;
					// mHandler and position let the reply find this row again.
					addView = holder.addView;
					FriendCom2.getInstance().addFriend(waiter.id + "", 2,
							mHandler, position);
					dataList.get(position).friendState = 2;
					holder.chatLayout.setVisibility(View.GONE);
					holder.addView.setVisibility(View.GONE);
					holder.verificateView.setVisibility(View.VISIBLE);
					holder.verificateView.setText("添加中...");
				}
			});
			// 0 shows only the add icon, 2 shows only the "添加中..." label, and 1 and 100 hide all
			// three. Other values leave the visibility a recycled row had before.
			int state = waiter.friendState;
			switch (state) {
				case 0:
					viewHolder.chatLayout.setVisibility(View.GONE);
					viewHolder.addView.setVisibility(View.VISIBLE);
					viewHolder.verificateView.setVisibility(View.GONE);
					viewHolder.verificateView.setText("未验证");
					break;
				case 1:
					viewHolder.chatLayout.setVisibility(View.GONE);
					viewHolder.addView.setVisibility(View.GONE);
					viewHolder.verificateView.setVisibility(View.GONE);
					break;
				case 2:
					viewHolder.chatLayout.setVisibility(View.GONE);
					viewHolder.addView.setVisibility(View.GONE);
					viewHolder.verificateView.setVisibility(View.VISIBLE);
					viewHolder.verificateView.setText("添加中...");
					break;
				case 100:
					viewHolder.chatLayout.setVisibility(View.VISIBLE);
					viewHolder.chatLayout.setVisibility(View.GONE);
					viewHolder.addView.setVisibility(View.GONE);
					viewHolder.verificateView.setVisibility(View.GONE);
					break;
			}
			return convertView;
		}
	}

}
