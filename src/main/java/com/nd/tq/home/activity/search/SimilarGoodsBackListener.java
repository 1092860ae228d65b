/*
 * Closes the similar goods screen from its back button. When the screen was opened from 3D and
 * isSelfGuid is true, it first brings the 3D home task to the front.
 */
package com.nd.tq.home.activity.search;

import android.view.View;

import com.nd.tq.home.C3D.C3DJumpUtils;

class SimilarGoodsBackListener implements View.OnClickListener {

	final SchemeSimilarGoodsListActivity activity;

	SimilarGoodsBackListener(SchemeSimilarGoodsListActivity activity) {
		this.activity = activity;
	}

    @Override
    public void onClick(View v) {

        // Both conditions must hold; otherwise the activity only finishes.
        if(activity.isFrom3D && activity.isSelfGuid()) {
            C3DJumpUtils.moveC3DHomeTaskToFront();
        }

        activity.finish();
    }
}
