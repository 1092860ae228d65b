/*
 * Checks that the title field is filled before submitting the single room form; an empty title
 * shows the hint toast instead.
 */
package com.nd.tq.home.activity.search;

import android.view.View;

import com.nd.android.u.chat.util.ToastUtil;
import com.nd.tq.home.R;

//单空间确认按钮
class SingleRoomSubmitListener implements View.OnClickListener {
	final SchemeSigleRoomResetMsgActivity activity;

	SingleRoomSubmitListener(SchemeSigleRoomResetMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		//首先判断是否填写了主题
		if (activity.titleEdit.getText().toString().equals("")) {
			ToastUtil.show(activity.context, R.string.scheme_type_hint);
		} else {
			// Only an exactly empty title is stopped; a title of spaces reaches submit.
			activity.submit();
		}
	}
}
