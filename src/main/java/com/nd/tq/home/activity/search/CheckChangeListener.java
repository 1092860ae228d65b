/*
 * Stores the state of the two reminder checkboxes in MsgPrmtActivity. Each check change writes the
 * new state as a boolean preference through PreferenceUtils, under a key chosen by the id of the
 * box that fired.
 */
package com.nd.tq.home.activity.search;

import android.widget.CompoundButton;

import com.nd.tq.home.R;
import com.nd.tq.home.util.PreferenceUtils;

/**
 * 系统消息提醒设置之CheckBox状态改变事件监听器，主要用于设置SharedPreference中相应的键值的更新。
 */
class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
	
	final MsgPrmtActivity activity;
	
	CheckChangeListener(MsgPrmtActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A box with any other id falls through the switch and changes no preference.
        switch (buttonView.getId()) {
            case R.id.ckb_msg_email: // 推送提醒
                PreferenceUtils.putBoolean(buttonView.getContext(),
                        "msg_prmt_push", isChecked);

                break;
            case R.id.ckb_msg_communication: // 通信提醒
                PreferenceUtils.putBoolean(buttonView.getContext(),
                        "msg_prmt_communication", isChecked);

                break;
        }
 		}
	
}
