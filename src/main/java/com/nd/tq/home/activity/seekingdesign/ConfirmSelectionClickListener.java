/*
 * Turns the checked rows of the scheme list into the activity's result: the positions whose flag
 * is true go back as an integer list.
 */
package com.nd.tq.home.activity.seekingdesign;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 选择3D方案
 *
 */
class ConfirmSelectionClickListener implements View.OnClickListener{
	final SchemeListActivity activity;
	ConfirmSelectionClickListener(SchemeListActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		
		
		HashMap checkedMap = activity.adapter.getCheckedMap();
		activity.schemeList = new ArrayList();
		// Walks keys 0..size-1, relying on SchemeAdapter.setData keeping the map keyed by
		// contiguous positions; e.g. {0:false, 1:true, 2:true} yields [1, 2].
		for(int i = 0; i < checkedMap.size(); i++){
			boolean isChecked = (Boolean)checkedMap.get(i);
			if(isChecked){
				activity.schemeList.add(i);
			}
		}
		// With nothing checked, the activity finishes without calling setResult.
		if(activity.schemeList.size()==0){
			activity.finish();
		}else{
			Intent data = new Intent();
			data.putIntegerArrayListExtra("data", activity.schemeList);
			activity.setResult(Activity.RESULT_OK, data);
			activity.finish();
		}
		
	}
}
