/*
 * Shows the signed-in user's groups in a list and keeps that list in step with the shared group
 * data. refreshGroupAdapter is the single refresh path. It reads the list from GlobalVariable,
 * creates the adapter on first use and registers every group id with ChatGlobalVariable. It then
 * sends the group login command and writes the count into the header. It is called when the screen
 * starts, from several IM callbacks, and from two Handlers fired by the sync service and by the
 * long-press group dialog. The menu's refresh runs DoRefreshFrinedListTask off the UI thread
 * behind a progress dialog, then pushes the reloaded list into the adapter.
 */
package com.nd.android.u.uap.yqcz.activity.group;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.android.u.chat.ChatLauncher;
import com.nd.android.u.chat.data.ChatGlobalVariable;
import com.nd.android.u.chat.ims.ImsSendGroupCommand;
import com.nd.android.u.data.IMSGlobalVariable;
import com.nd.android.u.menu.PopGridViewMenu;
import com.nd.android.u.task.GenericTask;
import com.nd.android.u.task.TaskAdapter;
import com.nd.android.u.task.TaskListener;
import com.nd.android.u.task.TaskParams;
import com.nd.android.u.task.TaskResult;
import com.nd.android.u.uap.bean.Group;
import com.nd.android.u.uap.business.SynGroupPro;
import com.nd.android.u.uap.business.service.SynObtainService;
import com.nd.android.u.uap.data.GlobalVariable;
import com.nd.android.u.uap.data.StackManager;
import com.nd.android.u.uap.helper.PubFunction;
import com.nd.android.u.uap.helper.utils.ToastUtils;
import com.nd.android.u.uap.ui.adapter.GroupAdapter;
import com.nd.android.u.uap.ui.base.BaseActivity;
import com.nd.android.u.uap.ui.dialog.GroupFunctionAlertDialog;
import com.nd.android.u.uap.ui.dialog.SysExitDialog;
import com.nd.android.u.uap.yqcz.R;
import com.nd.android.u.uap.yqcz.activity.MainFrameActivity;
import com.nd.android.u.uap.yqcz.activity.setting.HelpUpdateActivity;
import com.nd.rj.ComfunHelp;

import java.util.List;

public class GroupsActivity extends BaseActivity {
	
    private LinearLayout llAddGroups;
    
    private TextView tvMyGroups;  //我的群
    private ImageView ivMyGroups;//我的群UI
	private ListView groupListView; 
	private TextView group_item_tx_name; //群名称
	private TextView group_item_tx_msgcount; //群信息总数
	protected List<Group> groupsList;
	protected GroupAdapter groupAdpater;
	protected AlertDialog groupFunDialog;
	/**
	 * Keeps the last refresh task so refreshGroupList can skip starting another while it is still
	 * RUNNING.
	 */
	protected GenericTask mRefreshGroupListTask;
	@Override
	protected boolean _onCreate(Bundle savedInstanceState) {
		// Layout and listeners are set up only when the base _onCreate succeeds; its result is
		// passed back unchanged.
		if(super._onCreate(savedInstanceState)){
			setContentView(R.layout.groups);
		    initComponent();
		    initEvent();
		    return true;
		}else {
			return false;
		}
	}
	private PopGridViewMenu popGridViewMenu;
	private AdapterView.OnItemClickListener onMenuItemClickListener;
	private int statuscode = 0 ;
	@Override
	public void handler_CMD_MyStatus() {
		super.handler_CMD_MyStatus();
		// A status change is the point at which a first group sync may become possible, so the
		// sync check runs again here.
		synInitGroupList();
	}
	
	private boolean isGroupShow = false;
	@Override
	public void handler_CMD_GROUP_SYSMSG_TYPE_GROUP_INFO_CHANGED() {
		refreshGroupAdapter();
	}
    
	/**
     * 同步群并获取群详情
     */
    public void synInitGroupList(){
    	//没初始化并且登陆了IM才同步和获取
		if(IMSGlobalVariable.getInstance().isOnline()&&GlobalVariable.getInstance().getObtainGroup() == 0){
			// synHandler is handed to the service so that whatever message it posts back rebuilds
			// the list on this activity's thread.
			SynObtainService.getInstance().obtainService(1,synHandler);
		}
    }
	
	/**
	 * The message content is ignored; any message just triggers a full refresh.
	 */
	protected Handler synHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            refreshGroupAdapter();
        }
    };
    
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void handler_CMD_119() {
		super.handler_CMD_119();
		refreshGroupAdapter();
	}

	@Override
	public void handler_CMD_31() {
		super.handler_CMD_31();
		((MainFrameActivity)getParent()).showMsgCount();
		refreshGroupAdapter();
	}
	
	/**
	 * Given to GroupFunctionAlertDialog; any message it sends closes that dialog and reloads the
	 * list, so group changes made there show at once.
	 */
	protected Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
        	if(groupFunDialog!=null)
        		groupFunDialog.dismiss();
            refreshGroupAdapter();
        }
    };
	/**
	 * 刷新群列表
	 */
	protected void refreshGroupAdapter(){
		// The global list is the only source; it may be null before groups are loaded.
		groupsList = GlobalVariable.getInstance().getGroupsList();
		// The adapter is created only once a non-null list exists; until then the ListView stays
		// empty and the later notify is skipped.
		if(groupAdpater==null){
			if(groupsList != null){
				groupAdpater = new GroupAdapter(this);
				groupAdpater.setGroupList(groupsList);
				groupListView.setAdapter(groupAdpater);
			}
		}else{
			groupAdpater.setGroupList(groupsList);
		}
		if(groupsList != null){
			for(Group group:groupsList){
				ChatGlobalVariable.getInstance().addNormalGroupKey(group.getGid()+"");
			}
		}
		// Sent on every refresh, even when the list is null or empty.
		ImsSendGroupCommand.getInstance().groupsLogin();
		// For example, three groups give the title text followed by "[3]", and a null list gives
		// "[0]".
		int totals_mygroups = groupsList == null ? 0 : groupsList.size();
		tvMyGroups.setText(new StringBuilder(String.valueOf(PubFunction.getResourcesString(R.string.my_chat_title))).append("[").append(totals_mygroups).append("]").toString());
		if(groupAdpater != null){
			groupAdpater.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onBackPressed() {
		// Closes the activities held by StackManager before finishing this one.
		StackManager.closeActivitys();
		finish();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Re-reads the group list each time the screen becomes visible, so changes made elsewhere
		// show on return.
		initComponentValue();
	}
	/**
	 * 功能：初始化控件值
	 */
	@Override
	protected void initComponentValue(){
		super.initComponentValue();
		refreshGroupAdapter();
	}
	
	private AdapterView.OnItemLongClickListener longClickListener = new AdapterView.OnItemLongClickListener() {
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				int position, long id) {
			// The list position is used directly as the adapter index.
			Group group=(Group)groupAdpater.getItem(position);
			// The parent activity is used as the dialog context because this activity runs inside
			// a host.
			AlertDialog.Builder builder = new GroupFunctionAlertDialog(getParent(),group,handler);
            groupFunDialog = builder.create();
            groupFunDialog.show();
            return true;
		}
   };
   
	
	@Override
	protected void initComponent() {
		super.initComponent();
		
	    llAddGroups = (LinearLayout)findViewById(R.id.llAddGroups);
		ivMyGroups = (ImageView)findViewById(R.id.ivMyGroups);
		
		groupListView = (ListView) findViewById(R.id.grouplist_list_group);
		group_item_tx_name = (TextView)findViewById(R.id.group_item_tx_name);
		group_item_tx_msgcount = (TextView)findViewById(R.id.group_item_tx_msgcount);
		// The message count view for this row is hidden; only its name label is set below.
		group_item_tx_msgcount.setVisibility(View.GONE);
		tvMyGroups = (TextView)findViewById(R.id.tvMyGroups);
		

		group_item_tx_name.setText(R.string.big_chat);
		
		// A cache color hint of 0 keeps the background transparent while scrolling, and a null
		// divider removes the row separators.
		groupListView.setCacheColorHint(0);
		groupListView.setDivider(null);
		
	}
	
	@Override
	protected void initEvent() {
		super.initEvent();
		initMenuEvent();
		
		llAddGroups.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				goTo(CreateGroupActivity.class);
			}
		});
		
		groupListView.setOnItemLongClickListener(longClickListener);
		groupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
		        /**
		    	 * 跳转到对应聊天界面
		    	 */
		        if(groupAdpater.getItem(position)!=null){
		        	Group group=(Group)groupAdpater.getItem(position);
		        	ChatLauncher.openConversationByGroup(group.getGid(), GroupsActivity.this);//打开群会话界面
		        }
				
			}
		});
	}
	

	@Override
	public void onDestroy() {
		if(groupFunDialog!=null&&groupFunDialog.isShowing()){
			groupFunDialog.dismiss();
			groupFunDialog = null;
		}
		super.onDestroy();
	}
	public void initMenuEvent(){
		/**
		 * popmwnu点击事件
		 */
		onMenuItemClickListener = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position 0 refreshes, 1 opens help and 3 asks to exit; any other position only
				// reaches the showMenuWindow call below.
				switch (position) {
				case 0:
					refreshGroupList();
					break;
				case 1:
					goTo(HelpUpdateActivity.class);
					break;
				case 3:
					//退出
					eixtSys();
					break;
				}
				popGridViewMenu.showMenuWindow();
			  }
		};
	}
	/**
	 * 查詢群组列表的简单处理
	 */
	public void refreshGroupList() {
		if (mRefreshGroupListTask == null
				|| mRefreshGroupListTask.getStatus() != AsyncTask.Status.RUNNING) {
			// A new task is made for each run because an AsyncTask instance can be executed only
			// once.
			mRefreshGroupListTask = new DoRefreshFrinedListTask();
			mRefreshGroupListTask.setListener(myDoGetUserInfoTaskListener);
			TaskParams param = new TaskParams();
			mRefreshGroupListTask.execute(param);
		}
	}
	/**
	 * 请求消息
	 */
	public class DoRefreshFrinedListTask extends GenericTask {
		@Override
		public TaskResult _doInBackground(TaskParams... params) {
			// Runs on the background thread: it rebuilds the group list for the current uid, then
			// loads the other groups from the database, and always reports OK.
			SynGroupPro.getInstance().initGroupList(GlobalVariable.getInstance().getUid());
			GlobalVariable.getInstance().initOtherGroupsByDB();
			return TaskResult.OK;
		}
	}
	public TaskListener myDoGetUserInfoTaskListener = new TaskAdapter() {
		@Override
		public void onPreExecute(GenericTask task) {
			onBegin("刷新列表", "正在刷新，请稍候...");
			super.onPreExecute(task);
		}

		@Override
		public void onPostExecute(GenericTask task, TaskResult result) {
			// m_dialog is the progress dialog opened by onBegin in onPreExecute.
			if (m_dialog != null) {
				m_dialog.dismiss();
			}
			if (TaskResult.OK == result) {
		        groupAdpater.setGroupList(GlobalVariable.getInstance().getGroupsList());
		        groupAdpater.notifyDataSetChanged();
			} else {
				// On failure the toast depends on network availability first, and then on
				// statuscode.
				if(ComfunHelp.isNetworkAvailable(GroupsActivity.this)){
					if(statuscode == 404){
						ToastUtils.displayTimeLong(GroupsActivity.this, "此用户没有加入任何群组!");
					}else{
						ToastUtils.displayTimeLong(GroupsActivity.this, "更新群组列表失败!");
					}
				}else{
					ToastUtils.displayTimeLong(GroupsActivity.this, "网络连接失败，请重新连接网络后再尝试");
				}
			}
		}

	};
	protected void onBegin(String title, String msg) {
		// An indeterminate dialog on the host activity, which the user can cancel with Back.
		m_dialog = ProgressDialog.show(getParent(), title, msg, true);
		m_dialog.setCancelable(true);
		m_dialog.show();
	}
	/**
	 * 功能：退出系统
	 */
	@Override
	protected void eixtSys(){
		// The parent activity is used as context, as for the other dialogs on this screen.
		AlertDialog dialog = new SysExitDialog(getParent()).create();
		dialog.show();
	}
	
}
