/*
 * Keeps the search button in step with the search field. After each edit, non-empty text gives the
 * button the active colour and makes it clickable; empty text greys it out and disables clicks.
 * The before- and on-change callbacks do nothing, so only the final text counts.
 */
package com.nd.tq.home.im.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.nd.tq.home.R;

/**
 * 输入面板账号更新
 */
class SearchTextWatcher implements TextWatcher{

	final MyFriendsActivity activity;

	SearchTextWatcher(MyFriendsActivity activity){
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		String account = activity.searchInput.getText().toString();
		//当输入框不为空的时候让搜索按钮变亮
		if(s.length() > 0){		
			activity.clearButton.setTextColor(activity.getResources().getColor(R.color.search_button_active));
			activity.clearButton.setClickable(true);
		}
		//让搜索按钮变灰
		else{
			activity.clearButton.setTextColor(activity.getResources().getColor(R.color.search_button_unactive));
			activity.clearButton.setClickable(false);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
	}
}
