/*
 * Opens InspirationDetailActivity for the tapped inspiration, passing its guid as the "GUID"
 * intent extra and starting it through the fragment. A fresh listener is attached on every row
 * bind, so it holds that row's current item.
 */
package com.nd.tq.home.activity.collection;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.nd.tq.home.activity.inspiration.InspirationDetailActivity;
import com.nd.tq.home.bean.DuitangInfo;

class DetailClickListener implements View.OnClickListener {
	DetailClickListener(InspirationCollectionFragment fragment, DuitangInfo info) {
		this.fragment = fragment;
		this.info = info;
	}
	
    @Override
    public void onClick(View view) {        
        Bundle data = new Bundle();        
        data.putString("guid", info.getGuid());
        Intent intent = new Intent(fragment.activity, InspirationDetailActivity.class);
        intent.putExtra("GUID", info.getGuid());
        fragment.startActivity(intent);
    }
	final InspirationCollectionFragment fragment;
	private final DuitangInfo info;
}
