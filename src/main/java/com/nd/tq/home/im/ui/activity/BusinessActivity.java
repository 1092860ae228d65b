/*
 * Sets up a portrait screen that inflates the list-and-grid layout and titles the bar with the
 * business recommendation string; nothing else is attached to the screen here.
 */
package com.nd.tq.home.im.ui.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.GridView;

import com.nd.android.chat.ui.widge.TitleBar;
import com.nd.tq.home.R;

public class BusinessActivity extends Activity {
	
	private String[][] categories = { 
			{"0", "双立人厨具"},{"1", "诺依曼家居"},{"2", "全有家居"},
			{"3", "LAct Arl"},{"0", "双立人厨具"},{"1", "诺依曼家居"},
			{"2", "全有家居"},{"3", "LAct Arl"},{"0", "双立人厨具"},
			{"1", "诺依曼家居"},{"2", "全有家居"},{"3", "LAct Arl"},
			{"0", "双立人厨具"},{"1", "诺依曼家居"},{"2", "全有家居"},
			{"3", "LAct Arl"}};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.movie_info_list_layout);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		((TitleBar) this.findViewById(R.id.title_bar)).showTitle(this, this.getResources().getString(R.string.bus_recom));
		
		GridView gv = (GridView) findViewById(R.id.gridview);

	}

}
