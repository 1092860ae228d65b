/*
 * Click handler that opens DiyUploadActivity. It passes the landscape result screen's current
 * shape under the "homeShapeBean" extra, so the next screen starts from that shape.
 */
package com.nd.tq.home.activity.search;

import android.content.Intent;
import android.view.View;

class DiyUploadClickListener implements View.OnClickListener {

    final SearchHouseResultLandActivity activity;

    DiyUploadClickListener(SearchHouseResultLandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.startActivity(new Intent(this.activity.activity, DiyUploadActivity.class).putExtra("homeShapeBean", this.activity.shape));
    }

}
