/*
 * Screen for the floor-plan upload task. It only sets its layout and a titled title bar; no button
 * handler is attached.
 */
package com.nd.tq.home.activity.score;

import android.os.Bundle;

import com.nd.android.chat.ui.widge.TitleBar;
import com.nd.tq.home.R;
import com.nd.tq.home.activity.search.BaseActivity;

public class ToUploadHouseTypeActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(2130903389);
		
		TitleBar titleBar = ((TitleBar)super.findViewById(R.id.gi_tool_bar_cgb));
		titleBar.showBackAndTitle(this, null, "上传户型图");
	}
}
