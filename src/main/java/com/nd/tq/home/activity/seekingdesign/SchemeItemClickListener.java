/*
 * Opens the scheme picker when the trailing add cell of the share grid is tapped, passing how many
 * more schemes may be chosen.
 */
package com.nd.tq.home.activity.seekingdesign;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 指定方案点击事件
 */
class SchemeItemClickListener implements AdapterView.OnItemClickListener {
	final HouseTypeFragment f;

	SchemeItemClickListener(HouseTypeFragment f) {
		this.f = f;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The add cell sits at the index equal to the selected count. When nothing has been
		// selected, any tap qualifies.
		if (f.shareAdapter.isAddButtonVisible()
				&& (f.shareAdapter.getSelectedPhotos() == null || f.shareAdapter.getSelectedPhotos().size() == position)) { // 点击最后一个"添加方案"
			Intent schemeList = new Intent(f.getActivity(),
					SchemeListActivity.class);
			// E.g. 3 already selected gives Num 2; the result comes back under request code 101.
			int num = 5;
			if (f.shareAdapter.getSelectedPhotos() != null) {
				num = num - f.shareAdapter.getSelectedPhotos().size(); // 规定最多添加5个方案，已添加到提交列表中的除外
			}
			schemeList.putExtra("Num", num);
			f.startActivityForResult(schemeList, 101);
		}
	}
}
