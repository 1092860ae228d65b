/*
 * Shows the user's blacklist as a list of slide-to-delete rows, backed by the list held in the
 * shared BlackListCom singleton. Loading and deleting run on worker threads, which post a result
 * code to a Handler_Callback. That handler closes the progress dialog, shows a toast and rebinds
 * the adapter to the singleton's current list; a successful delete starts a fresh load. Tapping a
 * row opens a detail screen chosen by the entry's "job" value. A row's delete button first asks
 * for confirmation through showDeletedialog.
 */
package com.nd.android.u.uap.yqcz.activity.friend;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.u.chat.data.proxy.ObtainDetailProxy;
import com.nd.android.u.chat.image.SimpleChatHeadImageLoader;
import com.nd.android.u.chat.ui.widge.ListViewCompat;
import com.nd.android.u.chat.ui.widge.SlideView;
import com.nd.android.u.chat.ui.widge.TitleBar;
import com.nd.android.u.chat.utils.TextHelper;
import com.nd.android.u.chat.utils.ToastUtils;
import com.nd.android.u.uap.com.BlackListCom;
import com.nd.android.u.uap.yqcz.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BlacklistManagerActivity extends Activity{

	private ListViewCompat blackList;
	private SiplemAdapter adapter;
	private Handler mHandler;
	private static final int REFRESH_LIST_ACTION = 1;
	private static final int DELETE_ACTION = 2;
	
	
	private ProgressDialog m_dialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myverification_layout);
		TitleBar titlebar=(TitleBar)findViewById(R.id.titleBar);
		titlebar.init(this, "黑名单管理");
		blackList=(ListViewCompat)findViewById(R.id.myVerificationlist);
		// The adapter starts with whatever list the singleton holds now; when that is null or
		// empty a background load is started, and the handler later rebinds the adapter.
		adapter= new SiplemAdapter(this, BlackListCom.getInstance().BlackList());
		if(BlackListCom.getInstance().BlackList()==null || BlackListCom.getInstance().BlackList().size()==0){
			updateBlackList(true);
		}
		blackList.setAdapter(adapter);
		blackList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// The bounds check is made against the singleton's current list rather than the
				// adapter's data, so a tap on a stale row after a reload is ignored.
				if(BlackListCom.getInstance().BlackList().size() > position && BlackListCom.getInstance().BlackList().get(position) != null){
					// Each entry is a map whose "fid" key holds a Long user id and whose "job" key
					// holds a string that selects the detail screen in gotoFriendDetail.
					long fid =(Long)((Map)BlackListCom.getInstance().BlackList().get(position)).get("fid");
					String job=(String)((Map)BlackListCom.getInstance().BlackList().get(position)).get("job");
					gotoFriendDetail(fid+"", job);
				}
				
			}
		});
	}
	
	
	@SuppressLint("HandlerLeak")
	class Handler_Callback extends Handler{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(m_dialog!=null)
			{
				m_dialog.cancel();
			}
			// The worker thread stores the service's return value under "Code"; 0 means success
			// for both loading and deleting.
			int code=msg.getData().getInt("Code");
			switch (msg.what) {
			case REFRESH_LIST_ACTION:
				switch(code){
				case 0:
					if(BlackListCom.getInstance().BlackList()==null || BlackListCom.getInstance().BlackList().size()==0){
						ToastUtils.display(BlacklistManagerActivity.this, "您的黑名单没有数据.");
					}
					adapter.refleshData(BlackListCom.getInstance().BlackList());
					break;
				// Code 10001 is handled as an empty blacklist: the toast is shown and the adapter
				// is still rebound, so stale rows are cleared.
				case 10001:
					ToastUtils.display(BlacklistManagerActivity.this, "您的黑名单没有数据.");
					adapter.refleshData(BlackListCom.getInstance().BlackList());
					break;
				// Any other load code only shows a toast and leaves the displayed rows as they
				// were.
				default:
					ToastUtils.display(BlacklistManagerActivity.this, "加载失败");
					break;
				}
				break;
			case DELETE_ACTION:
				switch(code){
				case 0:
					ToastUtils.display(BlacklistManagerActivity.this,"删除成功");
					// After a successful delete the whole list is fetched again instead of
					// removing the row locally, so the display follows the server's list.
					updateBlackList(true);
					break;
				default:
					ToastUtils.display(BlacklistManagerActivity.this, "删除失败");
					break;
				}
				break;
			}
		}
	}
	
	
	private void onBegin(String title, String msg) {
		// The indeterminate dialog is kept in m_dialog so that the handler can cancel it when the
		// worker's result arrives.
		m_dialog = ProgressDialog.show(BlacklistManagerActivity.this, title, msg,true);
		m_dialog.setCancelable(true);
		m_dialog.show();
	}

	private void updateBlackList(final boolean isShowDialog){
		if(isShowDialog) onBegin("","正在刷新列表...");
		// The handler is built here, on the calling UI thread, so handleMessage runs on that
		// thread. Each request replaces the field with a new handler.
		mHandler= new Handler_Callback();
		Thread t= new Thread(){
			public void run() {
				super.run();
				// This blocking call runs off the UI thread; it refreshes the singleton's list and
				// returns a status code.
				int code=BlackListCom.instance.getBlackers();
				Message msg=new Message();
				Bundle bundle=new Bundle();
				bundle.putInt("Code", code);
				msg.setData(bundle);
				msg.what=REFRESH_LIST_ACTION;
				mHandler.sendMessage(msg);
			};
		};
		t.start();
	}
	private void delBlackers(final Long fid){
		onBegin("","正在删除...");
		mHandler= new Handler_Callback();
		Thread t= new Thread(){
			public void run() {
				super.run();
				// This is a blocking delete call on the worker thread; its return code decides
				// between the success and failure toasts.
				int code=BlackListCom.instance.delBlacker(fid);
				Message msg=new Message();
				Bundle bundle=new Bundle();
				bundle.putInt("Code", code);
				msg.setData(bundle);
				msg.what=DELETE_ACTION;
				mHandler.sendMessage(msg);
			};
		};
		t.start();
	}
	public class SiplemAdapter extends BaseAdapter {
		private Context mContext;
		private LayoutInflater mInflater;
		private List<Map<String, Object>> dataList;
		private SlideView lastFocusView;
		/**
		 * Holds the list item for each position bound so far and is used by getItem. refleshData
		 * resets it, so views from an earlier binding are dropped.
		 */
		private ArrayList<ListItem> friendsList =  new ArrayList<ListItem>();

		/**
		 * Keeps at most one row slid open: when a row opens, the row opened before it is shrunk,
		 * unless it is the same row.
		 */
		private SlideView.OnSlideListener onSlide = new SlideView.OnSlideListener() {
			@Override
			public void onSlide(final View currentView, final int slideState) {
				// 2: the slide view has been opened
				if (slideState == 2) {
					if (lastFocusView != null && lastFocusView != currentView) {
						lastFocusView.shrink();
					}
					lastFocusView = (SlideView) currentView;
				}
			}
		};

		public SiplemAdapter(final Context context, final List<Map<String, Object>> dataList) {
			super();
			mContext = context;
			this.dataList = dataList;
			mInflater = LayoutInflater.from(context);
		}

		public void refleshData(List<Map<String, Object>> dataList) {
			friendsList = new ArrayList<ListItem>();
			this.dataList = dataList;
			notifyDataSetChanged();
		}
		
		public void reflesh() {
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return dataList != null ? dataList.size() : 0;
		}

		@Override
		public Object getItem(final int position) {
			// Returns the slide view recorded for the position, or null if that row has not been
			// bound since the last refresh.
			return friendsList != null && position < friendsList.size() && friendsList.get(position) != null ? friendsList.get(position).slideView : null;
		}

		public long getFid(final int position){
			// Returns 0 when the position is past the end of the data or the data is null.
			return dataList !=null && dataList.size() > position ?(Long)dataList.get(position).get("fid") : 0;
		}
		
		@Override
		public long getItemId(final int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, final ViewGroup parent) {
			Log.d("Friends", "position = " + position);

			return getItemView(convertView, position);
		}

		@SuppressLint("ResourceAsColor")
		private View getItemView(View convertView, final int position) {
			ListItem item = new ListItem();
			Map<String, Object> map = dataList.get(position);
			item.fid = (Long) map.get("fid");
			SlideView slideView = (SlideView) convertView;
			ItemViewHolder holder;
			// A recycled view is reused only if it carries a holder tag. Otherwise the item layout
			// is inflated and wrapped in a new SlideView with the delete color and the shared
			// slide listener.
			if (slideView != null && slideView.getTag() != null) {
				holder = (ItemViewHolder) slideView.getTag();
			} else {
				View itemView = mInflater.inflate(R.layout.verifacation_item, null);
				slideView = new SlideView(mContext);
				slideView.setButtonColor(getResources().getColor(R.color.delete_back));
				slideView.setContentView(itemView);
				holder = new ItemViewHolder(slideView);
				slideView.setOnSlideListener(onSlide);
				slideView.setTag(holder);
			}
			item.slideView = slideView;
			// Shrinking on every bind stops a recycled row from showing a delete button that was
			// left open at another position.
			item.slideView.shrink();
			// Pads with nulls so set() can reach the position. For example, binding position 3
			// first on an empty list adds four nulls and then fills index 3.
			while (friendsList.size() <= position) {
				friendsList.add(null);
			}
			friendsList.set(position, item);
			SimpleChatHeadImageLoader.displayByUser(holder.headView, (Long) map.get("fid"));
			
			TextHelper.getFliteStr(ObtainDetailProxy.getInstance().getUserComment((Long) map.get("fid")));
			holder.nameView.setText((String) map.get("nickname"));
			// The listener is set again on every bind so that a recycled row deletes the entry it
			// shows now, not an earlier one.
			holder.deleteHolder.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					showDeletedialog((String) map.get("nickname"),(Long)map.get("fid"));
				}
			});
		 return slideView;
		}

		 class ItemViewHolder {
			TextView nameView;
			ImageView headView;
			RelativeLayout infoLayout;
			public ViewGroup deleteHolder;
			/**
			 * Reuses the verification item layout by hiding its agree button and its context text;
			 * deleteHolder is the area the adapter attaches the delete click to.
			 */
			public ItemViewHolder(final View view) {
				nameView    = (TextView) view.findViewById(R.id.userNameTxt);
				headView    = (ImageView) view.findViewById(R.id.img_head);
				infoLayout = (RelativeLayout) view.findViewById(R.id.infoLayout);
				((TextView)view.findViewById(R.id.agreeBtn)).setVisibility(View.GONE);
				((TextView)view.findViewById(R.id.contextTxt)).setVisibility(View.GONE);
				deleteHolder = (ViewGroup) view.findViewById(R.id.holder);
			}
		}

		public class ListItem {
			SlideView slideView;
			long fid;
		}
	}

	/**
	 * The cancel button only dismisses the dialog; the confirm button calls delBlackers, which
	 * shows its own progress dialog and reports back through the handler.
	 */
	private void showDeletedialog(final String nickName,final long fid)
	{
		final AlertDialog dialog= new AlertDialog.Builder(this).create();
		dialog.setTitle("提示");
		dialog.setMessage("是否将[" + nickName + "]从黑名单中删除?");
		dialog.setButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		dialog.setButton2(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				delBlackers(fid);
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	/**
	 * Maps job to the target screen and its shopType extra. "user" opens UserInfoDetailActivity
	 * with "2", "business" opens the same screen with "1", and "waiter" opens
	 * ClerkInfoDetailActivity with "3". The id is passed as "shopID", and any other job value
	 * opens nothing.
	 */
	private void gotoFriendDetail(String userId,String jop){
		if(jop.equals("user")){
			Intent intent=new Intent(BlacklistManagerActivity.this,UserInfoDetailActivity.class);
			intent.putExtra("shopID", userId);
			intent.putExtra("shopType", "2");
			startActivity(intent);
		}else if(jop.equals("business")){
			Intent intent=new Intent(BlacklistManagerActivity.this,UserInfoDetailActivity.class);
			intent.putExtra("shopID", userId);
			intent.putExtra("shopType", "1");
			startActivity(intent);
		}else if(jop.equals("waiter")){
			Intent intent=new Intent(BlacklistManagerActivity.this,ClerkInfoDetailActivity.class);
			intent.putExtra("shopID", userId);
			intent.putExtra("shopType", "3");
			startActivity(intent);
		}
	}
}
