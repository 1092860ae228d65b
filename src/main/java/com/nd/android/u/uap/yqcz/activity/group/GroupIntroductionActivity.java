/*
 * Edits the introduction of an existing group, chosen by the "gid" intent extra and looked up
 * through GlobalVariable. Setup runs only after the base class succeeds: it sets the layout, finds
 * the views, resolves the group and fills in its current introduction. Saving works only while
 * online: it sends the new text with a group command, updates the stored group and closes the
 * screen. A group-info-changed notification refills the text from the group object.
 */
package com.nd.android.u.uap.yqcz.activity.group;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.android.u.chat.ims.ImsSendCommand;
import com.nd.android.u.chat.ims.ImsSendGroupCommand;
import com.nd.android.u.data.IMSGlobalVariable;
import com.nd.android.u.uap.bean.Group;
import com.nd.android.u.uap.data.GlobalVariable;
import com.nd.android.u.uap.db.DaoFactory;
import com.nd.android.u.uap.helper.utils.TextHelper;
import com.nd.android.u.uap.helper.utils.ToastUtils;
import com.nd.android.u.uap.ui.base.HeaderActivity;
import com.nd.android.u.uap.yqcz.R;

public class GroupIntroductionActivity extends HeaderActivity{
	
	private long gid;
	
	private Group group;
	
	private EditText introductionText;
	
	private TextView currentSignNumText;
	
	private TextWatcher textWatcher = new TextWatcher() {

		public void afterTextChanged(Editable s) {
			
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		public void onTextChanged(CharSequence s, int start, int before, int count) {
			currentSignNumText.setText(String.valueOf(s.length()));
		}
		
	};
	
	@Override
	protected boolean _onCreate(Bundle savedInstanceState) {
		// If base setup fails, nothing is inflated and false is returned.
		if(super._onCreate(savedInstanceState)){
			setContentView(R.layout.changegroup_introduction);
			initComponent();
			initEvent();
			initComponentValue();
			return true;
		}
		return false;
	}
	
	@Override
	protected void initComponent() {
		super.initComponent();
		introductionText = (EditText) findViewById(R.id.group_introduction_text);
		currentSignNumText = (TextView) findViewById(R.id.currentSignNumText);
		
		setActivityTitle("群的简介");
		rightBtn.setText("保存");
		// Without a "gid" extra, gid stays 0 and the lookup uses 0; a missing group leaves group
		// null, and saving then reports failure.
		if(getIntent().getExtras().containsKey("gid")){
			gid = getIntent().getExtras().getLong("gid");
		}
		group = GlobalVariable.getInstance().findGroupByGid(gid);
		
		introductionText.addTextChangedListener(textWatcher);
	}
	
	@Override
	protected void initComponentValue() {
		super.initComponentValue();
		if(group != null){
			// A null group leaves the field empty.
			introductionText.setText(TextHelper.getFliteStr(group.getIntroduction()));
		}
	}
	
	@Override
	public void handler_CMD_GROUP_SYSMSG_TYPE_GROUP_INFO_CHANGED() {
		// Refilling from the group object replaces anything the user typed but has not saved.
		initComponentValue();
	}
	
	@Override
	protected void rightBtnHandle() {
		if(IMSGlobalVariable.getInstance().isOnline()){
			if(group == null){
				ToastUtils.display(this, "修改失败");
				return;
			}
			String introductionStr = introductionText.getText().toString();
			// The local object is changed, the command is sent, and the database row is updated;
			// success is shown without waiting for a server reply.
			group.setIntroduction(introductionStr);
			ImsSendGroupCommand.getInstance().sendModifyIntroduction(gid, group.getGroupType(), introductionStr);
			DaoFactory.getInstance().getGroupDao().updateGroup(group);
			ToastUtils.display(this, "修改成功!");
			finish();
		}else{
			ToastUtils.display(this, "修改失败");
			// When offline, nothing is sent or stored; a reconnect login is requested and the user
			// must save again.
			ImsSendCommand.getInstance().sendDoReconnectLogin();
		}
	}
}
