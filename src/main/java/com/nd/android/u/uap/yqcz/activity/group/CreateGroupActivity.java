/*
 * Lets the user enter a group name, an introduction and a join permission, then creates the group
 * on a background task. rightBtnHandle checks the trimmed name, and addGroupRequest starts a
 * DoRefreshFrinedListTask unless one is already running. The task maps the checked radio button to
 * joinperm and calls addGroup. When it gets an id back, it builds the local Group and stores the
 * creator as a member. The listener shows a progress dialog before the task runs; on OK it turns
 * on group message receipt, logs into the new group and closes the screen. The fields group and
 * joinperm are written by the background task and read by the listener afterwards.
 */
package com.nd.android.u.uap.yqcz.activity.group;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nd.android.u.chat.ims.ImsSendGroupCommand;
import com.nd.android.u.http.HttpException;
import com.nd.android.u.task.GenericTask;
import com.nd.android.u.task.TaskAdapter;
import com.nd.android.u.task.TaskListener;
import com.nd.android.u.task.TaskParams;
import com.nd.android.u.task.TaskResult;
import com.nd.android.u.uap.bean.Group;
import com.nd.android.u.uap.bean.GroupRelation;
import com.nd.android.u.uap.business.GroupPro;
import com.nd.android.u.uap.data.GlobalVariable;
import com.nd.android.u.uap.db.DaoFactory;
import com.nd.android.u.uap.helper.utils.ToastUtils;
import com.nd.android.u.uap.manager.ComFactory;
import com.nd.android.u.uap.ui.base.HeaderActivity;
import com.nd.android.u.uap.yqcz.R;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class CreateGroupActivity extends HeaderActivity{
	
	private EditText gnameEdit;
	
	private RadioGroup radioGroup;
	
	private EditText introductionEdit;
	
	private TextView currentSignNumText;
	
	/**群*/
	private Group group;
	
	private GenericTask createGroupRequestTask;
	
	/**
	 * Join permission sent to the server: 0, 1 or 2 for the three radio buttons; if none is
	 * checked, the previous value is kept.
	 */
	int joinperm = 0;
	
	private TextWatcher textWatcher = new TextWatcher() {

		public void afterTextChanged(Editable s) {
			
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Shows the introduction's live length; typing "abc" shows 3.
			currentSignNumText.setText(String.valueOf(s.length()));
		}
		
	};
	
	@Override
	protected boolean _onCreate(Bundle savedInstanceState) {
		// The layout must be set before initComponent, because its findViewById lookups need the
		// inflated views.
		setContentView(R.layout.create_group);

		initComponent();
		initEvent();
		return super._onCreate(savedInstanceState);
	}
	
	@Override
	public void initComponent() {
		super.initComponent();
		gnameEdit = (EditText) findViewById(R.id.create_group_edit_gname);
		introductionEdit = (EditText) findViewById(R.id.create_group_edit_introduction);
		radioGroup = (RadioGroup) findViewById(R.id.create_group_radiogroup);
		currentSignNumText = (TextView) findViewById(R.id.currentSignNumText);
		
		setActivityTitle("创建群组");
		rightBtn.setText("创建");
		
		introductionEdit.addTextChangedListener(textWatcher);
	}
	
	@Override
	public void initComponentValue() {
		super.initComponentValue();
	}
	
	public void initEvent() {
		super.initEvent();
	}
	
	@Override
	protected void rightBtnHandle() {
		String gname = gnameEdit.getText().toString();
		gname = gname.trim();
		// Writes the trimmed name back because the background task reads the field again; "  a  "
		// is sent as "a".
		gnameEdit.setText(gname);
		if ("".equals(gname)) {
			ToastUtils.display(this, "群名称不能为空,请输入有效的字符!");
			gnameEdit.requestFocus();
		} else if (gname.length() > 64) {
			ToastUtils.display(this, "群名称不能超过64个字符!");
			gnameEdit.requestFocus();
		}else{
			addGroupRequest();
		}
		
	}
	
	/**
	 * 添加群
	 */
	public void addGroupRequest(){
		// A new task starts only when there is none or the last one is not running, so repeated
		// taps during creation send one request.
		if(createGroupRequestTask == null || createGroupRequestTask.getStatus() != AsyncTask.Status.RUNNING){
			createGroupRequestTask = new DoRefreshFrinedListTask();
			createGroupRequestTask.setListener(addGroupRequestTaskListener);
			TaskParams param = new TaskParams();
			createGroupRequestTask.execute(param);
		}
	}
	
	public TaskListener addGroupRequestTaskListener = new TaskAdapter(){

		@Override
		public void onPostExecute(GenericTask task, TaskResult result) {
			if(m_dialog != null){
				m_dialog.dismiss();
			}
			if(TaskResult.OK == result ) {
				ToastUtils.display(CreateGroupActivity.this, "创建群成功");
				Bundle bundle = new Bundle();
				bundle.putSerializable("group", group);
				if(joinperm==2){
					finish();
				}
				// A current user with group message receipt off (0) is switched to 1 and saved, so
				// the new group's messages are received.
				if(GlobalVariable.getInstance().getCurrentUser().getReceivegroupmsg() == 0){
					//设置接收群消息
			        GlobalVariable.getInstance().getCurrentUser().setReceivegroupmsg(1);
			        GlobalVariable.getInstance().getCurrentUser().save();
				}
				//群登陆
		        ImsSendGroupCommand.getInstance().groupLogin(group.getGroupKey(), group.getGroupType());
				finish();
			}else{
				ToastUtils.display(CreateGroupActivity.this, "创建群失败");
			}
		}
		@Override
		public void onPreExecute(GenericTask task) {
			onBegin("正在创建群中，请稍候...");
			super.onPreExecute(task);
		}
	};
	
	public class DoRefreshFrinedListTask extends GenericTask{
		
		@Override
		public TaskResult _doInBackground(TaskParams... params) {
			String gname = gnameEdit.getText().toString();
			String introduction = introductionEdit.getText().toString();
			
			// Radio 1, 2 and 3 give joinperm 0, 1 and 2 respectively.
			if(radioGroup.getCheckedRadioButtonId() == R.id.create_group_radio1) {
				joinperm = 0;
			} else if(radioGroup.getCheckedRadioButtonId() == R.id.create_group_radio2) {
				joinperm = 1;
			} else if(radioGroup.getCheckedRadioButtonId() == R.id.create_group_radio3) {
				joinperm = 2;
			}
			try {
				// -1 means no id was obtained; an UnsupportedEncodingException is only printed and
				// leaves it at -1.
				long gid = -1;
				try {
					gid = ComFactory.getInstance().getGroupCom().addGroup(GlobalVariable.getInstance().getUid(),
																gname, joinperm,1,introduction);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				// With a real id, the creator is stored locally as a relation whose fid and uid
				// are both their own uid, with grade 3, and becomes the group's member list.
				if(gid!=-1){
					group = GroupPro.getInstance().createGroup(gid, gname, introduction, joinperm);
					
					List<GroupRelation> factGroupRelationList=new ArrayList<GroupRelation>();
			        GroupRelation ogr=new GroupRelation();
			        ogr.setFid(GlobalVariable.getInstance().getUid());
			        ogr.setUid(GlobalVariable.getInstance().getUid());
			        ogr.setGid(group.getGid());
			        ogr.setGrade(3);
			        DaoFactory.getInstance().getGroupRelationDao().insertGroupRelation(ogr);
			        factGroupRelationList.add(ogr);
			        group.setGroupMemberList(factGroupRelationList);
				}
				
			} catch (HttpException e) {
				e.printStackTrace();
				// An HttpException gives FAILED, which makes the listener show the failure toast
				// instead of logging in.
				return TaskResult.FAILED;
			}
			
			return TaskResult.OK;
		}
	}
	
	protected void onBegin(String text) {
    	// The dialog is indeterminate and cancelable; dismissing it does not stop the task, whose
    	// onPostExecute dismisses it again.
    	m_dialog=ProgressDialog.show(this, "创建群", text, true);
        
        m_dialog.setCancelable(true);
        m_dialog.show();
    }

	@Override
	public void onDestroy() {
		// A task still running when the activity is destroyed is cancelled with interruption.
		if(createGroupRequestTask != null && createGroupRequestTask.getStatus() == AsyncTask.Status.RUNNING){
			createGroupRequestTask.cancel(true);
		}
		super.onDestroy();
	}
}
