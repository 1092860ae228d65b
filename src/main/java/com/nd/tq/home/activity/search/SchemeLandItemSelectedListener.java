/*
 * Reacts to a change of gallery selection. It hides the left arrow on the first card and the right
 * arrow on the last, and passes the position to the adapter for highlighting. It asks for the next
 * page only when the position equals the loaded count minus 5; with 20 loaded that is position 15.
 */
package com.nd.tq.home.activity.search;

import android.view.View;
import android.widget.AdapterView;

import com.nd.tq.home.R;

//Gallery 条目选择改变
class SchemeLandItemSelectedListener implements AdapterView.OnItemSelectedListener {

	final SchemeLandActivity activity;

	SchemeLandItemSelectedListener(SchemeLandActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

		if (position == 0) {
			activity.findViewById(R.id.iv_left).setVisibility(View.GONE);
		} else {
			activity.findViewById(R.id.iv_left).setVisibility(View.VISIBLE);
		}
		// selectedIndex holds the server total set by the load result, so the right arrow hides at
		// the last card overall; a total of 20 hides it at position 19.
		if (position == (activity.selectedIndex - 1)) {
			activity.findViewById(R.id.iv_right).setVisibility(View.GONE);
		} else {
			activity.findViewById(R.id.iv_right).setVisibility(View.VISIBLE);
		}
		//更新Gallery的展示效果
		activity.adapter.setSelectedPosition(position);
		//判断方案列表，如果是显示到倒数第五个的时候，则继续加载方案数据
		if (position == (activity.schemeList.size() - 5)) {
			//加载下一页数据
			activity.loadScheme(false);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
